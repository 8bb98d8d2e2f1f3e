/*
 * Builds a tree node for a video item from an org.json object: fromJSON copies each known key that
 * is present into a public field and links the node to the given parent. Keys that are missing
 * leave strings null and flags false. vodFileList starts empty and fromJSON never adds to it, so
 * children are attached by whatever code walks the tree.
 */
package zalrafen.focusiptv.Model.StalkerPortal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VodFile {
    public VodFile parent;
    public boolean is_season;
    public String season_number;
    public String name;
    public String video_id;
    public String id;
    public String series_id;
    public String series_name;
    public String series_number;
    public String season_id;
    public String season_name;
    public String protocol;
    public String url;
    public String cmd;
    public String tmp_link_type;
    public boolean is_file;
    public boolean is_episode;
    public List<VodFile> vodFileList = new ArrayList<>();

    public static VodFile fromJSON(String prefixTitle, JSONObject object, VodFile parent) {
        try {
            VodFile file = new VodFile();
            file.parent = parent;
            if (object.has("season_number"))
            file.season_number = object.getString("season_number");
            // The prefix is prepended directly, with no separator: prefix "S1 " and name "Pilot"
            // give "S1 Pilot", and a null prefix is concatenated as the text null.
            if (object.has("name"))
                file.name = prefixTitle+object.getString("name");
            if (object.has("video_id"))
                file.video_id = object.getString("video_id");

            if (object.has("id"))
                file.id = object.getString("id");

            if (object.has("series_id"))
                file.series_id = object.getString("series_id");

            if (object.has("series_name")) {
                file.series_name = object.getString("series_name");
            }

            if (object.has("series_number")) {
                file.series_number = object.getString("series_number");
            }

            if (object.has("season_id")) {
                file.season_id = object.getString("season_id");
            }

            if (object.has("season_name")) {
                file.season_name = object.getString("season_name");
            }

            if (object.has("protocol")) {
                file.protocol = object.getString("protocol");
            }

            if (object.has("url"))
                file.url = object.getString("url");

            if (object.has("cmd"))
                file.cmd = object.getString("cmd");

            if (object.has("tmp_link_type"))
            file.tmp_link_type = object.getString("tmp_link_type");


            if (object.has("is_season"))
            file.is_season = object.getBoolean("is_season");

            if (object.has("is_episode"))
            file.is_episode = object.getBoolean("is_episode");

            // is_file accepts several forms: the text true or false in any case goes through
            // getBoolean, a trimmed "0" gives false, and any other text, such as "1" or "yes",
            // gives true.
            if (object.has("is_file")) {
                if (object.getString("is_file").equalsIgnoreCase("true") || object.getString("is_file").equalsIgnoreCase("false")) {
                    file.is_file = object.getBoolean("is_file");
                }else {
                    if (object.getString("is_file").trim().equalsIgnoreCase("0")) {
                        file.is_file = false;
                    } else {
                        file.is_file = true;
                    }
                }
            }
            return file;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
