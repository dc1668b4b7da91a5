/*
 * Holds only a boolean success. Gson leaves the primitive at its default, so a missing key reads
 * as false.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to "guest-login": callers read the public boolean field success directly.
 */
public class GuestLoginResponse {

    @Expose
    @SerializedName("success")
    public boolean success;

}
