/*
 * Wraps the "js" array of GenresJ entries for Gson, with a getter and setter over that same list.
 */
package zalrafen.focusiptv.Model.StalkerPortal.genres;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Genres {

    /**
     * Stores the given list itself, not a copy, so later changes to the caller's list show through
     * getJs. Because there is no no-argument constructor, Gson creates parsed instances without
     * running this constructor.
     */
    public Genres(ArrayList<GenresJ> js) {
        this.js = js;
    }

    @SerializedName("js")
    public ArrayList<GenresJ> js;

    public ArrayList<GenresJ> getJs() {
        return js;
    }

    public void setJs(ArrayList<GenresJ> js) {
        this.js = js;
    }
}
