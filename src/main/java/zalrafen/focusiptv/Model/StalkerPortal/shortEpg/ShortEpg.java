/*
 * Gson model whose "js" key holds the list of ShortEpgDatum entries.
 */
package zalrafen.focusiptv.Model.StalkerPortal.shortEpg;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ShortEpg {

    @SerializedName("js")
    public ArrayList<ShortEpgDatum> js;

}
