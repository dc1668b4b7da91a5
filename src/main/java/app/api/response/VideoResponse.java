/*
 * This flat Gson holder reads a JSON object with seven keys, all kept as Strings and each reached
 * through a getter and setter. Its keys overlap with those in SettingsResponse.Settings, but here
 * the user key is "user_id". time and current_time are stored unparsed, so comparing them needs
 * both converted by the caller first. Absent keys leave nulls.
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

public class VideoResponse {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("coin")
    private String coin;

    /**
     * A JSON number here arrives as its literal text, so 15 becomes "15"; parsing it is left to
     * the caller.
     */
    @SerializedName("time")
    private String time;

    @SerializedName("user_video")
    private String userVideo;

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("current_time")
    private String currentTime;

    public String getCoin() {
        return coin;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserVideo() {
        return userVideo;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserVideo(String userVideo) {
        this.userVideo = userVideo;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }


}
