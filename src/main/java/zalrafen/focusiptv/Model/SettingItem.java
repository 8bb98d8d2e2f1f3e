/*
 * Pairs a setting's text with an int image value, both fixed at construction.
 */
package zalrafen.focusiptv.Model;

public class SettingItem {
    private String text;
    private int image;

    public SettingItem(String text, int image) {
        this.text = text;
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public int getImage() {
        return image;
    }
}
