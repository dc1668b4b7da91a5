/*
 * Gson maps a JSON object with a "setting" key onto SettingsResponse, and maps the object under
 * that key onto the static nested Settings, which keeps every value as a String. Settings shares
 * many keys with AlertResponse.Alert and also reads time, current_time and user_video as
 * VideoResponse does. Its user key, however, is spelled "userid" where VideoResponse uses
 * "user_id", so the two classes read different keys from the same JSON. Callers reach the payload
 * through getSetting() and parse numeric strings themselves; for example, "like_coin": 5 becomes
 * "5".
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingsResponse {

    @SerializedName("setting")
    private Settings setting;

    public Settings getSetting() {
        return setting;
    }

    public void setSetting(Settings setting) {
        this.setting = setting;
    }

    /**
     * Settings is static nested, so it can be built on its own with new
     * SettingsResponse.Settings(). Fields absent from the JSON stay null.
     */
    public static class Settings {
        @Expose
        @SerializedName("public_key")
        private String publicKey;

        @Expose
        @SerializedName("admob_interstitial_splash_id")
        private String admobInterstitialSplashId;

        @Expose
        @SerializedName("Q&A_coin")
        private String qaCoin;

        @Expose
        @SerializedName("Q&A_key")
        private String qaKey;

        @Expose
        @SerializedName("Q&S_key")
        private String qsKey;

        @Expose
        @SerializedName("show_ads_type")
        private String showAdsType;

        @Expose
        @SerializedName("screen_native")
        private String screenNative;

        /**
         * The key is "userid" with no underscore, so a payload that sends "user_id" leaves this
         * field null.
         */
        @Expose
        @SerializedName("userid")
        private String userId;

        /**
         * success and message live inside the nested object rather than at the top level, so
         * callers read getSetting().getSuccess() only after checking that getSetting() is
         * non-null.
         */
        @Expose
        @SerializedName("success")
        private String success;

        @Expose
        @SerializedName("message")
        private String message;

        /**
         * time and current_time are both unparsed Strings with no format enforced, so any
         * comparison between them needs the caller to parse both in the same way first.
         */
        @Expose
        @SerializedName("time")
        private String time;

        @Expose
        @SerializedName("current_time")
        private String currentTime;

        @Expose
        @SerializedName("user_video")
        private String userVideo;

        @Expose
        @SerializedName("privacy_policy")
        private String privacyPolicy;

        @Expose
        @SerializedName("like_coin")
        private String likeCoin;

        @Expose
        @SerializedName("follower_coin")
        private String followerCoin;

        @Expose
        @SerializedName("comment_coin")
        private String commentCoin;

        @Expose
        @SerializedName("share_coin")
        private String shareCoin;

        @Expose
        @SerializedName("rate_msg")
        private String rateMsg;

        @Expose
        @SerializedName("coin")
        private String coin;

        @Expose
        @SerializedName("facebook_native_banner_id")
        private String facebookNativeBannerId;

        @Expose
        @SerializedName("facebook_interstitial_id")
        private String facebookInterstitialId;

        @Expose
        @SerializedName("facebook_interstitial_id_2")
        private String facebookInterstitialId2;

        @Expose
        @SerializedName("facebook_reward_id")
        private String facebookRewardId;

        @Expose
        @SerializedName("admob_banner_id")
        private String admobBannerId;

        @Expose
        @SerializedName("admob_reward_id")
        private String admobRewardId;

        @Expose
        @SerializedName("admob_interstitial_id")
        private String admobInterstitialId;

        @Expose
        @SerializedName("unity_id")
        private String unityId;

        @SerializedName("show_reward_video")
        private String showRewardVideo;

        @Expose
        @SerializedName("facebook_native")
        private String facebookNative;

        @Expose
        @SerializedName("admob_native")
        private String admobNative;

        @Expose
        @SerializedName("ads_click")
        private String adsClick;

        @Expose
        @SerializedName("ads_click_time")
        private String adsClickTime;


        public String getShowRewardVideo() {
            return showRewardVideo;
        }

        public String getSuccess() {
            return success;
        }

        public String getTime() {
            return time;
        }

        public String getCoin() {
            return coin;
        }

        public String getUnityId() {
            return unityId;
        }

        public String getUserVideo() {
            return userVideo;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * These setters are not used by Gson, which sets fields by reflection. They matter only to
         * code that fills a Settings itself.
         */
        public void setAdmobBannerId(String admobBannerId) {
            this.admobBannerId = admobBannerId;
        }

        public void setAdmobInterstitialId(String admobInterstitialId) {
            this.admobInterstitialId = admobInterstitialId;
        }

        public void setAdmobInterstitialSplashId(String admobInterstitialSplashId) {
            this.admobInterstitialSplashId = admobInterstitialSplashId;
        }

        public void setAdmobNative(String admobNative) {
            this.admobNative = admobNative;
        }

        public void setAdmobRewardId(String admobRewardId) {
            this.admobRewardId = admobRewardId;
        }

        public void setAdsClick(String adsClick) {
            this.adsClick = adsClick;
        }

        public void setAdsClickTime(String adsClickTime) {
            this.adsClickTime = adsClickTime;
        }

        public void setCommentCoin(String commentCoin) {
            this.commentCoin = commentCoin;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public void setFacebookInterstitialId(String facebookInterstitialId) {
            this.facebookInterstitialId = facebookInterstitialId;
        }

        public void setFacebookInterstitialId2(String facebookInterstitialId2) {
            this.facebookInterstitialId2 = facebookInterstitialId2;
        }

        public void setFacebookNativeBannerId(String facebookNativeBannerId) {
            this.facebookNativeBannerId = facebookNativeBannerId;
        }

        public void setFacebookNative(String facebookNative) {
            this.facebookNative = facebookNative;
        }

        public void setFacebookRewardId(String facebookRewardId) {
            this.facebookRewardId = facebookRewardId;
        }

        public void setFollowerCoin(String followerCoin) {
            this.followerCoin = followerCoin;
        }

        public void setLikeCoin(String likeCoin) {
            this.likeCoin = likeCoin;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setQaCoin(String qaCoin) {
            this.qaCoin = qaCoin;
        }

        public void setQaKey(String qaKey) {
            this.qaKey = qaKey;
        }

        public void setQsKey(String qsKey) {
            this.qsKey = qsKey;
        }

        public void setRateMsg(String rateMsg) {
            this.rateMsg = rateMsg;
        }

        public void setScreenNative(String screenNative) {
            this.screenNative = screenNative;
        }

        public void setShareCoin(String shareCoin) {
            this.shareCoin = shareCoin;
        }

        public void setShowAdsType(String showAdsType) {
            this.showAdsType = showAdsType;
        }

        public void setShowRewardVideo(String showRewardVideo) {
            this.showRewardVideo = showRewardVideo;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setUnityId(String unityId) {
            this.unityId = unityId;
        }

        public void setUserVideo(String userVideo) {
            this.userVideo = userVideo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAdmobBannerId() {
            return admobBannerId;
        }

        public String getAdmobInterstitialId() {
            return admobInterstitialId;
        }

        public String getAdmobInterstitialSplashId() {
            return admobInterstitialSplashId;
        }

        public String getAdmobNative() {
            return admobNative;
        }

        public String getAdmobRewardId() {
            return admobRewardId;
        }

        public String getAdsClick() {
            return adsClick;
        }

        public String getAdsClickTime() {
            return adsClickTime;
        }

        public String getCommentCoin() {
            return commentCoin;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public String getFacebookInterstitialId() {
            return facebookInterstitialId;
        }

        public String getFacebookInterstitialId2() {
            return facebookInterstitialId2;
        }

        public String getFacebookNativeBannerId() {
            return facebookNativeBannerId;
        }

        public String getFacebookNative() {
            return facebookNative;
        }

        public String getFacebookRewardId() {
            return facebookRewardId;
        }

        public String getFollowerCoin() {
            return followerCoin;
        }

        public String getLikeCoin() {
            return likeCoin;
        }

        public String getMessage() {
            return message;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getQaCoin() {
            return qaCoin;
        }

        public String getQaKey() {
            return qaKey;
        }

        public String getQsKey() {
            return qsKey;
        }

        public String getRateMsg() {
            return rateMsg;
        }

        public String getScreenNative() {
            return screenNative;
        }

        public String getShareCoin() {
            return shareCoin;
        }

        public String getShowAdsType() {
            return showAdsType;
        }
    }
}
