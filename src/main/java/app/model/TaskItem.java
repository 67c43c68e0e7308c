package app.model;

public class TaskItem {
    private String color = "";
    private String notes = "";
    private String dueDate = "";
    private String name = "";
    private String status = "Todo";
    private String startDate = "";
    private String endDate = "";
    private String reminder = "";
    private String repeat = "";
    private String colorValue = "";
    private String priority = "";
    private String extra = "";

    /**
     * Null, empty, or any value containing "Color" falls back to "#1f2431", so this never returns
     * null.
     */
    public String getColor() {
        if (colorValue == null || "".equals(colorValue) || colorValue.contains("Color")) {
            return "#1f2431";
        }
        return colorValue;
    }

    public void setColor(String color) {
        this.colorValue = color;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * The list name is stored in the field called name.
     */
    public String getListName() {
        return name;
    }

    public void setListName(String notes) {
        this.name = notes;
    }

    /**
     * The task name is stored in the field called color; the colour itself is in colorValue.
     */
    public String getName() {
        return color;
    }

    public void setName(String color) {
        this.color = color;
    }

    /**
     * TaskListScreen.changeStatusFromView parses a non-empty priority with Integer.valueOf, so on
     * that path it must hold an integer string.
     */
    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
