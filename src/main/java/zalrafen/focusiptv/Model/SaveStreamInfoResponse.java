package zalrafen.focusiptv.Model;

import n8.b_2;

public class SaveStreamInfoResponse {
    @b_2("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
