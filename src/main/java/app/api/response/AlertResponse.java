/*
 * Gson maps a JSON object onto AlertResponse, using the "alert" key, and maps the object nested
 * under that key onto an Alert. Each Alert field takes its value from the matching @SerializedName
 * key. Almost every value is kept as a String exactly as sent; one is an array of strings and one
 * is a primitive boolean. Nothing here validates or converts the values, so callers parse what
 * they need. Many of the same keys also appear in SettingsResponse.Settings, so a renamed server
 * key usually has to be changed in both classes. No field in this class refers to AlertExtra.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlertResponse {

    /**
     * This is null when the response has no "alert" key or its value is JSON null, so callers must
     * check it before reading any Alert field.
     */
    @Expose
    @SerializedName("alert")
    private Alert alert;

    public Alert getAlert() {
        return alert;
    }


    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    /**
     * Alert is a non-static inner class, so Java code that builds one by hand needs an enclosing
     * instance, as in response.new Alert(); Gson creates it during parsing. Keys missing from the
     * JSON leave their String fields null.
     */
    public class Alert {
        /**
         * Filled from a JSON array of strings, so ["a","b"] gives an array of length 2. An absent
         * key leaves the field null rather than an empty array, so check it before iterating.
         */
        @Expose
        @SerializedName("quiz_img")
        private String[] quizImg;

        @Expose
        @SerializedName("guest_login_show")
        private String guestLoginShow;

        @Expose
        @SerializedName("show_qureka")
        private String showQureka;

        @Expose
        @SerializedName("maintenance")
        private String maintenance;

        /**
         * This key and most of the "_id" keys below also exist in SettingsResponse.Settings. Each
         * class keeps its own copy of the value, and nothing here keeps the two in step.
         */
        @Expose
        @SerializedName("admob_interstitial_splash_id")
        private String admobInterstitialSplashId;

        @Expose
        @SerializedName("privacy_policy")
        private String privacyPolicy;

        @Expose
        @SerializedName("app_version")
        private String appVersion;

        @Expose
        @SerializedName("app_message")
        private String appMessage;

        @Expose
        @SerializedName("app_link")
        private String appLink;

        @Expose
        @SerializedName("notes")
        private String notes;

        @Expose
        @SerializedName("quiz_link")
        private String quizLink;

        @Expose
        @SerializedName("quiz_click_dialog")
        private String quizClickDialog;

        @Expose
        @SerializedName("quiz_note")
        private String quizNote;

        /**
         * This is a primitive, so an absent key or a JSON null leaves it false rather than null. A
         * JSON string value is read with Boolean.parseBoolean, so only "true" (case ignored) gives
         * true.
         */
        @Expose
        @SerializedName("splash_ads")
        private boolean splashAds;


        @Expose
        @SerializedName("unity_id")
        private String unityId;

        @Expose
        @SerializedName("admob_reward_id")
        private String admobRewardId;

        @Expose
        @SerializedName("admob_interstitial_id")
        private String admobInterstitialId;

        @SerializedName("show_reward_video")
        private String showRewardVideo;

        @Expose
        @SerializedName("facebook_native")
        private String facebookNative;

        @Expose
        @SerializedName("admob_native")
        private String admobNative;

        @Expose
        @SerializedName("app_open_ads_id")
        private String appOpenAdsId;

        @Expose
        @SerializedName("ads_click")
        private String adsClick;

        /**
         * Both the click count and the click time stay as raw text. For example, "ads_click": 3
         * becomes "3", so callers convert the value before comparing or counting.
         */
        @Expose
        @SerializedName("ads_click_time")
        private String adsClickTime;
        @Expose
        @SerializedName("show_ads_type")
        private String showAdsType;

        @Expose
        @SerializedName("screen_native")
        private String screenNative;

        @Expose
        @SerializedName("rate_msg")
        private String rateMsg;

        private String extraValue;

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
        @SerializedName("facebook_native_banner_id")
        private String facebookNativeBannerId;

        public String getShowAdsType() {
            return showAdsType;
        }

        public String getShowQureka() {
            return showQureka;
        }

        public String getShowRewardVideo() {
            return showRewardVideo;
        }

        public boolean getSplashAds() {
            return splashAds;
        }

        public String getUnityId() {
            return unityId;
        }

        /**
         * Gson writes the fields directly by reflection and does not call these setters. They
         * matter only to code that fills or edits an Alert itself.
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

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public void setAppMessage(String appMessage) {
            this.appMessage = appMessage;
        }

        public void setAppOpenAdsId(String appOpenAdsId) {
            this.appOpenAdsId = appOpenAdsId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setFacebookInterstitialId(String facebookInterstitialId) {
            this.facebookInterstitialId = facebookInterstitialId;
        }

        public void setFacebookInterstitialId2(String facebookInterstitialId2) {
            this.facebookInterstitialId2 = facebookInterstitialId2;
        }

        public void setExtraValue(String extraValue) {
            this.extraValue = extraValue;
        }

        public void setFacebookNative(String facebookNative) {
            this.facebookNative = facebookNative;
        }

        public void setFacebookRewardId(String facebookRewardId) {
            this.facebookRewardId = facebookRewardId;
        }

        public void setGuestLoginShow(String guestLoginShow) {
            this.guestLoginShow = guestLoginShow;
        }

        public void setMaintenance(String maintenance) {
            this.maintenance = maintenance;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public void setQuizClickDialog(String quizClickDialog) {
            this.quizClickDialog = quizClickDialog;
        }

        /**
         * Stores the caller's array reference as is, so later writes to that array show through
         * getQuizImg.
         */
        public void setQuizImg(String[] quizImg) {
            this.quizImg = quizImg;
        }

        public void setQuizLink(String quizLink) {
            this.quizLink = quizLink;
        }

        public void setQuizNote(String quizNote) {
            this.quizNote = quizNote;
        }

        public void setRateMsg(String rateMsg) {
            this.rateMsg = rateMsg;
        }

        public void setScreenNative(String screenNative) {
            this.screenNative = screenNative;
        }

        public void setShowAdsType(String showAdsType) {
            this.showAdsType = showAdsType;
        }

        public void setShowQureka(String showQureka) {
            this.showQureka = showQureka;
        }

        public void setShowRewardVideo(String showRewardVideo) {
            this.showRewardVideo = showRewardVideo;
        }

        public void setSplashAds(boolean splashAds) {
            this.splashAds = splashAds;
        }

        public void setUnityId(String unityId) {
            this.unityId = unityId;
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

        public String getAppLink() {
            return appLink;
        }

        public String getAppMessage() {
            return appMessage;
        }

        public String getAppOpenAdsId() {
            return appOpenAdsId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getFacebookInterstitialId() {
            return facebookInterstitialId;
        }

        public String getFacebookInterstitialId2() {
            return facebookInterstitialId2;
        }

        public String getExtraValue() {
            return extraValue;
        }

        public String getFacebookNative() {
            return facebookNative;
        }

        public String getFacebookRewardId() {
            return facebookRewardId;
        }

        public String getGuestLoginShow() {
            return guestLoginShow;
        }

        public String getMaintenance() {
            return maintenance;
        }

        public String getNotes() {
            return notes;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public String getQuizClickDialog() {
            return quizClickDialog;
        }

        /**
         * Returns the stored array itself, not a copy, so a caller that writes into it changes
         * this Alert's state as well.
         */
        public String[] getQuizImg() {
            return quizImg;
        }

        public String getQuizLink() {
            return quizLink;
        }

        public String getQuizNote() {
            return quizNote;
        }

        public String getRateMsg() {
            return rateMsg;
        }

        public String getScreenNative() {
            return screenNative;
        }

        public String getFacebookNativeBannerId() {
            return facebookNativeBannerId;
        }

        public void setFacebookNativeBannerId(String facebookNativeBannerId) {
            this.facebookNativeBannerId = facebookNativeBannerId;
        }
    }

    /**
     * AlertExtra is another non-static inner holder, with one String and no Gson annotations. A
     * default Gson fills text from a key named text, and building one by hand needs an
     * AlertResponse instance.
     */
    public class AlertExtra {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
