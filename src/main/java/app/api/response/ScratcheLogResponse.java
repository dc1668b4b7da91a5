/*
 * Gson model of the scratch-log reply. It has one field, the new balance, stored as text under the
 * key coin and read through getDiamond. It is null if missing.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to "scratche-log": the new coin balance.
 */
public class ScratcheLogResponse {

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
