package app.model;

/**
 * Accessors do not use the fields of the same name: title lives in color, due date in title, notes
 * in dueDate and colour in notes. Every field starts as "".
 */
public class ThemeData {
    private String color = "";
    private String dueDate = "";
    private String title = "";
    private String listName = "";
    private String notes = "";
    private String sortOrder = "";

    public String getColor() {
        if (notes == null || "".equals(notes) || notes.contains("Color")) {
            return "#1f2431";
        }
        return notes;
    }

    public void setColor(String color) {
        this.notes = color;
    }

    public String getDueDate() {
        return title;
    }

    public void setDueDate(String dueDate) {
        this.title = dueDate;
    }

    public String getTitle() {
        return color;
    }

    public void setTitle(String title) {
        this.color = title;
    }

    public String getNotes() {
        return dueDate;
    }

    public void setNotes(String notes) {
        this.dueDate = notes;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    /**
     * A stored "-1" is reported as "0"; any other value, including "", is returned unchanged.
     */
    public String getSortOrder() {
        return "-1".equals(sortOrder) ? "0":sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

}
