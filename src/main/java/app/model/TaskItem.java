package app.model;

public class TaskItem {
    private String id = "";
    /**
     * Kept as a string like every other field; nothing in this class parses it.
     */
    private String reminderMillis = "";
    private String name = "";
    private String description = "";
    private String status = "Todo";
    private String position = "";
    private String reminderOn = "";
    private String reminderDate = "";
    private String reminderTime = "";
    private String color = "";
    private String jobId = "";
    private String listId = "";

    public String getColor() {
        // A null or empty value, or any value containing "Color", yields "#1f2431". For example,
        // "#ff0000" is returned as is, while "Color.RED" falls back to the default.
        if (color == null || "".equals(color) || color.contains("Color")) {
            return "#1f2431";
        }
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getReminderMillis() {
        return reminderMillis;
    }

    public void setReminderMillis(String reminderMillis) {
        this.reminderMillis = reminderMillis;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * TaskListScreen.changeStatusFromView parses a non-empty job id with Integer.valueOf, so on
     * that path it must hold an integer string.
     */
    public String getJobId() {
        return jobId;
    }

    /**
     * TaskListScreen.changeStatusFromView sets this to null after cancelling the job, so readers
     * must accept null here as well as "".
     */
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getReminderOn() {
        return reminderOn;
    }

    public void setReminderOn(String reminderOn) {
        this.reminderOn = reminderOn;
    }

    public String getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
