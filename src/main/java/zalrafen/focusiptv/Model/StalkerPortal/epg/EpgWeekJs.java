/*
 * Parses a response whose "js" key is a JSON array, reading each element into EpgWeekJsData. A
 * missing key leaves js null rather than empty.
 */
package zalrafen.focusiptv.Model.StalkerPortal.epg;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EpgWeekJs {

@SerializedName("js")
public List<EpgWeekJsData> js = null;

}
