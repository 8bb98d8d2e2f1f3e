/*
 * Holds one genre entry from the Genres "js" array plus a local isSelected flag. Every field is
 * public, so it can be reached directly as well as through the getters and setters, which only
 * read or assign the field. The serialization constructor leaves all fields at their defaults
 * until Gson fills them.
 */
package zalrafen.focusiptv.Model.StalkerPortal.genres;

import com.google.gson.annotations.SerializedName;

public class GenresJ {

@SerializedName("id")
public String id;
@SerializedName("title")
public String title;
/**
 * number and censored are Integer. A quoted "3" or a 3.0 is accepted, but a string such as "abc",
 * an empty string or 2.5 makes Gson throw and abort the whole list.
 */
@SerializedName("number")
public Integer number;
@SerializedName("alias")
public String alias;
@SerializedName("censored")
public Integer censored;
/**
 * Kept as the raw string sent, so nothing here parses it into a date or number.
 */
@SerializedName("modified")
public String modified;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected;
    /**
     * No args constructor for use in serialization
     * 
     */
    public GenresJ() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Integer getCensored() {
        return censored;
    }

    public void setCensored(Integer censored) {
        this.censored = censored;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

}
