/*
 * Gson model that reads only the message key of a response.
 */
package zalrafen.focusiptv.Model;

import com.google.gson.annotations.SerializedName;

public class SaveStreamInfoResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
