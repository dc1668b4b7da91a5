/*
 * Gson data holder for the update-wallet reply; the JSON key coin fills the field diamond, the
 * same name AppPreferences uses for the coin balance, and message is kept as sent.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to "update-wallet": the coin balance after the purchase and a message.
 */
public class WalletUpdateResponse {

    @Expose
    @SerializedName("coin")
    private String diamond;

    @Expose
    @SerializedName("message")
    private String message;

    public String getDiamond() {
        return diamond;
    }

    public String getMessage() {
        return message;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
