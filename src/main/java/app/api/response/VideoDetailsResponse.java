/*
 * Gson data holder whose single field is read from the JSON key coin; the Java name diamond
 * differs from that key, so renaming the field leaves the mapping intact.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to "rateCoin/{id}": the coin balance after the rate reward.
 */
public class VideoDetailsResponse {

    @Expose
    @SerializedName("coin")
    private String diamond;

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }
}
