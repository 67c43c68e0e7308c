/*
 * Describes one list as string fields, with a fallback colour and a stored task count of "-1"
 * shown as "0".
 */
package app.model;

/**
 * A list of tasks. Every field starts as "".
 */
public class ThemeData {
    private String id = "";
    private String name = "";
    private String description = "";
    private String position = "";
    private String color = "";
    private String taskCount = "";

    public String getColor() {
        // Same rule as TaskItem.getColor: null, empty, or any value containing "Color" yields
        // "#1f2431".
        if (color == null || "".equals(color) || color.contains("Color")) {
            return "#1f2431";
        }
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public String getTaskCount() {
        // Only the exact string "-1" is mapped; "" and every other value are returned unchanged.
        return "-1".equals(taskCount) ? "0":taskCount;
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

}
