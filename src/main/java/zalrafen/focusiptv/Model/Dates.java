/*
 * Holds a date string and a selection flag; the string is fixed at construction, while the flag
 * can be changed later through setSelected.
 */
package zalrafen.focusiptv.Model;

public class Dates {
    private String date;
    private boolean isSelected;

    public Dates(String date, boolean isSelected) {
        this.date = date;
        this.isSelected = isSelected;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
