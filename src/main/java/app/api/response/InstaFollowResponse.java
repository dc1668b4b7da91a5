/*
 * Gson fills this flat holder from a JSON object with five keys, each stored as a String; an
 * absent key leaves its field null. None of the fields carries @Expose, so a Gson set to exclude
 * fields without it would fill nothing here. A count such as "insta_follower": 10 arrives as "10".
 */
package app.api.response;

import com.google.gson.annotations.SerializedName;

public class InstaFollowResponse {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("coin")
    private String coin;

    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private String success;

    @SerializedName("insta_follower")
    private String instaFollower;


    public String getCoin() {
        return coin;
    }

    public String getInstaFollower() {
        return instaFollower;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public String getUserId() {
        return userId;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setInstaFollower(String instaFollower) {
        this.instaFollower = instaFollower;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
