/*
 * Keeps app settings and the current account's profile in one private SharedPreferences file, with
 * a static getter and setter for each key. Ad unit ids, coin amounts, feature switches and profile
 * counts sit side by side, and most are stored as strings even when they hold numbers or flags, so
 * callers must parse them. Every setter commits synchronously. Every getter returns a fixed
 * default when its key is absent, which is also the state after clearAll.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.bramevo.tikfollower.Appcontroller;

public class AppPreferences {

    /**
     * These strings are the names saved on disk, so renaming one strands the value already stored
     * under the old name and existing installs read the default instead.
     */
    private static final String KEY_ADMOB_BANNER_ID = "admobBannerId";
    private static final String KEY_ADMOB_INTERSTITIAL_ID = "admobInterstitialId";
    private static final String KEY_ADMOB_APP_OPEN_ADS = "admob_app_open_ads";
    private static final String KEY_ADMOB_INTERSTITIAL_SPLASH_ID = "admob_interstitial_splash_id";
    private static final String KEY_ADMOB_NATIVE = "admob_native";
    private static final String KEY_ADMOB_REWARD_ID = "admob_reward_id";
    private static final String KEY_COMMENT_COIN = "comment_coin";
    private static final String KEY_DIAMOND = "Diamond";
    private static final String KEY_FACEBOOK_INTERSTITIAL_ID1 = "facebookInterstitialId1";
    private static final String KEY_FACEBOOK_INTERSTITIAL_ID2 = "facebookInterstitialId2";
    private static final String KEY_FACEBOOK_NATIVE_BANNER_ID = "facebookNativeBannerId";
    private static final String KEY_FACEBOOK_REWARD_ID = "facebook_reward_id";
    private static final String KEY_FACEBOOK_NATIVE = "facebook_native";
    private static final String KEY_FIREBASE_TOKEN = "firebase_token";
    private static final String KEY_LIKER_COIN = "liker_coin";
    private static final String KEY_FOLLOWER_COIN = "follower_coin";
    private static final String KEY_SHARE_COIN = "share_coin";
    private static final String KEY_PUBLIC_KEY = "public_key";
    private static final String KEY_QA_COIN = "QA_Coin";
    private static final String KEY_QA_KEY = "QA_Key";
    private static final String KEY_QS_KEY = "Qs_key";
    private static final String KEY_QUIZ_LINK = "quiz_link";
    private static final String KEY_QUIZ_NOTE = "quiz_note";
    private static final String KEY_QUIZ_CLICK_DIALOG = "quiz_click_dialog";
    private static final String KEY_SHOW_QUREKA = "show_querak";
    private static final String KEY_RATE_STATUS = "rate_status";
    private static final String KEY_SHOW_WATCH_VIDEO = "show_watch_video";
    private static final String KEY_SKIP_LOGIN = "skip_login";
    private static final String KEY_PRIVACY = "privacy";
    private static final String KEY_GUEST_LOGIN_SHOW = "guest_login_show";
    private static final String KEY_NATIVE_FULL_SCREEN = "native_full_screen";
    private static final String KEY_SHOW_ADS_TYPE = "show_ads_type";
    private static final String KEY_SPLASH_ADS = "splash_ads";
    private static final String KEY_ADS_CLICK = "ads_click";
    private static final String KEY_ADS_CLICK_TIME = "ads_click_time";

    // User Info Keys
    private static final String KEY_USER_ID = "User_ID";
    private static final String KEY_NICK_NAME = "NickName";
    private static final String KEY_USER_NAME = "UserName";
    private static final String KEY_FOLLOWING = "Following";
    private static final String KEY_FOLLOWER = "Follower";
    private static final String KEY_HEARTS = "Hearts";
    private static final String KEY_PROFILE_URL = "profile_url";
    private static final String KEY_UNITY_ID = "unity_id";
    /**
     * The flag behind setVideoCountdownOn is a string, not a boolean, so it must be written and
     * read with the string methods.
     */
    private static final String KEY_VIDEO_COUNTDOWN_ON = "time_boolen";
    private static final String KEY_CURRENT_TIME = "current_time";
    private static final String KEY_TIME = "time";
    private static final String KEY_SHOW_LIKE_NOTICE = "boolen_note";
    private static final String KEY_SHOW_FOLLOW_NOTICE = "boolen_note_followe";
    private static final String KEY_SHOW_RATE_TILE ="boolen_rate";
    private static final String KEY_URL = "URL";

    /**
     * Every accessor goes through here and opens the private file named Appcontroller from the
     * Appcontroller instance, so none of them can run before that instance exists. Android caches
     * the SharedPreferences object per name, so repeated calls do not reread the file.
     */
    private static SharedPreferences getPrefs() {
        return Appcontroller.getInstance().getSharedPreferences("Appcontroller", Context.MODE_PRIVATE);
    }

    public static void clearAll() {
        // Removes every key in the file, ad ids and profile fields alike, after which each getter
        // falls back to its own default: getDiamond gives "0", getFollower gives "00" and
        // getSkipLogin gives false.
        getPrefs().edit().clear().commit();
    }

    public static final String getAdmobBannerId() {
        // An empty string means no id was saved. Passing null to putString removes the key, so
        // this getter never returns null, and callers must treat "" as unset.
        return getPrefs().getString(KEY_ADMOB_BANNER_ID, "");
    }

    public static final void setAdmobBannerId(final String admobBannerId) {
        // commit() writes to disk synchronously on the calling thread, and its boolean result is
        // dropped here and in every other setter, so the caller never learns whether the write
        // succeeded.
        getPrefs().edit().putString(KEY_ADMOB_BANNER_ID, admobBannerId).commit();
    }

    public static final String getAdmobInterstitialId() {
        return getPrefs().getString(KEY_ADMOB_INTERSTITIAL_ID, "");
    }

    public static final void setAdmobInterstitialId(final String admobInterstitialId) {
        getPrefs().edit().putString(KEY_ADMOB_INTERSTITIAL_ID, admobInterstitialId).commit();
    }

    public static final void setAdmobAppOpenAds(String admobAppOpenAds) {
        // The order of setters and getters in this class carries no meaning, because each pair
        // touches only its own key.
        getPrefs().edit().putString(KEY_ADMOB_APP_OPEN_ADS, admobAppOpenAds).commit();
    }

    public static final String getAdmobAppOpenAds() {
        return getPrefs().getString(KEY_ADMOB_APP_OPEN_ADS, "");
    }

    public static final void setAdmobInterstitialSplashId(String admobInterstitialSplashId) {
        getPrefs().edit().putString(KEY_ADMOB_INTERSTITIAL_SPLASH_ID, admobInterstitialSplashId).commit();
    }

    public static final String getAdmobInterstitialSplashId() {
        return getPrefs().getString(KEY_ADMOB_INTERSTITIAL_SPLASH_ID, "");
    }

    public static final void setAdmobNative(String admobNative) {
        getPrefs().edit().putString(KEY_ADMOB_NATIVE, admobNative).commit();
    }

    public static final String getAdmobNative() {
        return getPrefs().getString(KEY_ADMOB_NATIVE, "");
    }

    public static final void setAdmobRewardId(String admobRewardId) {
        getPrefs().edit().putString(KEY_ADMOB_REWARD_ID, admobRewardId).commit();
    }

    public static final String getAdmobRewardId() {
        return getPrefs().getString(KEY_ADMOB_REWARD_ID, "");
    }

    public static final void setCommentCoin(String commentCoin) {
        // Coin amounts are kept as text, so callers have to parse them for arithmetic, and the ""
        // default does not parse as a number.
        getPrefs().edit().putString(KEY_COMMENT_COIN, commentCoin).commit();
    }

    public static final String getCommentCoin() {
        return getPrefs().getString(KEY_COMMENT_COIN, "");
    }

    public static final void setDiamond(String diamond) {
        // Unlike the other coin values, an unset diamond balance reads as "0", so it parses as a
        // number before anything has been saved.
        getPrefs().edit().putString(KEY_DIAMOND, diamond).commit();
    }

    public static final String getDiamond() {
        return getPrefs().getString(KEY_DIAMOND, "0");
    }

    public static final void setFacebookInterstitialId1(String facebookInterstitialId1) {
        getPrefs().edit().putString(KEY_FACEBOOK_INTERSTITIAL_ID1, facebookInterstitialId1).commit();
    }

    public static final String getFacebookInterstitialId1() {
        return getPrefs().getString(KEY_FACEBOOK_INTERSTITIAL_ID1, "");
    }

    public static final void setFacebookInterstitialId2(String facebookInterstitialId2) {
        getPrefs().edit().putString(KEY_FACEBOOK_INTERSTITIAL_ID2, facebookInterstitialId2).commit();
    }

    public static final String getFacebookInterstitialId2() {
        return getPrefs().getString(KEY_FACEBOOK_INTERSTITIAL_ID2, "");
    }

    public static final void setFacebookNativeBannerId(String facebookNativeBannerId) {
        getPrefs().edit().putString(KEY_FACEBOOK_NATIVE_BANNER_ID, facebookNativeBannerId).commit();
    }

    public static final String getFacebookNativeBannerId() {
        return getPrefs().getString(KEY_FACEBOOK_NATIVE_BANNER_ID, "");
    }

    public static final void setFacebookNative(String facebookNative) {
        getPrefs().edit().putString(KEY_FACEBOOK_NATIVE, facebookNative).commit();
    }

    public static final String getFacebookNative() {
        return getPrefs().getString(KEY_FACEBOOK_NATIVE, "");
    }

    public static final void setFacebookRewardId(String facebookRewardId) {
        getPrefs().edit().putString(KEY_FACEBOOK_REWARD_ID, facebookRewardId).commit();
    }

    public static final String getFacebookRewardId() {
        return getPrefs().getString(KEY_FACEBOOK_REWARD_ID, "");
    }

    public static final void setFirebaseToken(String firebaseToken) {
        // Overwrites any previous token, so only the most recent value is kept.
        getPrefs().edit().putString(KEY_FIREBASE_TOKEN, firebaseToken).commit();
    }

    public static final String getFirebaseToken() {
        return getPrefs().getString(KEY_FIREBASE_TOKEN, "");
    }

    public static final void setFollowerCoin(String followerCoin) {
        // Follower, liker and share coin amounts follow the same pattern as the comment coin: text
        // in, text out, "" when unset.
        getPrefs().edit().putString(KEY_FOLLOWER_COIN, followerCoin).commit();
    }

    public static final String getFollowerCoin() {
        return getPrefs().getString(KEY_FOLLOWER_COIN, "");
    }

    public static final void setLikerCoin(String likerCoin) {
        getPrefs().edit().putString(KEY_LIKER_COIN, likerCoin).commit();
    }

    public static final String getLikerCoin() {
        return getPrefs().getString(KEY_LIKER_COIN, "");
    }

    public static final void setShareCoin(String shareCoin) {
        getPrefs().edit().putString(KEY_SHARE_COIN, shareCoin).commit();
    }

    public static final String getShareCoin() {
        return getPrefs().getString(KEY_SHARE_COIN, "");
    }

    public static final void setPublicKey(String public_key) {
        // Stored and returned as the exact string given, with no transformation.
        getPrefs().edit().putString(KEY_PUBLIC_KEY, public_key).commit();
    }

    public static final String getPublicKey() {
        return getPrefs().getString(KEY_PUBLIC_KEY, "");
    }

    public static final void setQaCoin(String qaCoin) {
        // The QA coin, QA key and Qs key values are separate entries with their own keys, even
        // though their names are close, and each defaults to "".
        getPrefs().edit().putString(KEY_QA_COIN, qaCoin).commit();
    }

    public static final String getQaCoin() {
        return getPrefs().getString(KEY_QA_COIN, "");
    }

    public static final void setQaKey(String qaKey) {
        getPrefs().edit().putString(KEY_QA_KEY, qaKey).commit();
    }

    public static final String getQaKey() {
        return getPrefs().getString(KEY_QA_KEY, "");
    }

    public static final void setQsKey(String qsKey) {
        getPrefs().edit().putString(KEY_QS_KEY, qsKey).commit();
    }

    public static final String getQsKey() {
        return getPrefs().getString(KEY_QS_KEY, "");
    }

    public static final void setQuizClickDialog(int quizClickDialog) {
        // This value is written with putInt, so it must always be read with getInt; reading it as
        // a string makes SharedPreferences throw ClassCastException.
        getPrefs().edit().putInt(KEY_QUIZ_CLICK_DIALOG, quizClickDialog).commit();
    }

    public static final int getQuizClickDialog() {
        // Reads 0 until a value is stored, including right after clearAll.
        return getPrefs().getInt(KEY_QUIZ_CLICK_DIALOG, 0);
    }

    public static final void setQuizLink(String quizLink) {
        getPrefs().edit().putString(KEY_QUIZ_LINK, quizLink).commit();
    }

    public static final String getQuizLink() {
        return getPrefs().getString(KEY_QUIZ_LINK, "");
    }

    public static final void setQuizNote(String quizNote) {
        getPrefs().edit().putString(KEY_QUIZ_NOTE, quizNote).commit();
    }

    public static final String getQuizNote() {
        return getPrefs().getString(KEY_QUIZ_NOTE, "");
    }

    public static final void setShowAdsType(String showAdsType) {
        // Holds whatever label the caller passes. Nothing here limits it to a set of values, so
        // readers must handle unexpected text and "".
        getPrefs().edit().putString(KEY_SHOW_ADS_TYPE, showAdsType).commit();
    }

    public static final String getShowAdsType() {
        return getPrefs().getString(KEY_SHOW_ADS_TYPE, "");
    }

    public static final void setShowQureka(String showQureka) {
        getPrefs().edit().putString(KEY_SHOW_QUREKA, showQureka).commit();
    }

    public static final String getShowQureka() {
        return getPrefs().getString(KEY_SHOW_QUREKA, "");
    }

    public static final void setRateStatus(String rateStatus) {
        getPrefs().edit().putString(KEY_RATE_STATUS, rateStatus).commit();
    }

    public static final String getRateStatus() {
        return getPrefs().getString(KEY_RATE_STATUS, "");
    }

    public static final void setShowWatchVideo(String showWatchVideo) {
        // Unlike most string switches here, this one defaults to "0" rather than "", so an unset
        // value compares equal to "0".
        getPrefs().edit().putString(KEY_SHOW_WATCH_VIDEO, showWatchVideo).commit();
    }

    public static final String getShowWatchVideo() {
        return getPrefs().getString(KEY_SHOW_WATCH_VIDEO, "0");
    }

    public static final void setSkipLogin(boolean skipLogin) {
        // Stored as a real boolean, so it must be read with getBoolean, and it reads false until
        // set.
        getPrefs().edit().putBoolean(KEY_SKIP_LOGIN, skipLogin).commit();
    }

    public static final boolean getSkipLogin() {
        return getPrefs().getBoolean(KEY_SKIP_LOGIN, false);
    }

    public static final void setPrivacy(String privacy) {
        // The privacy, guest-login and native-full-screen values are plain strings with a ""
        // default, read back unchanged.
        getPrefs().edit().putString(KEY_PRIVACY, privacy).commit();
    }

    public static final String getPrivacy() {
        return getPrefs().getString(KEY_PRIVACY, "");
    }

    public static final void setGuestLoginShow(String guestLoginShow) {
        getPrefs().edit().putString(KEY_GUEST_LOGIN_SHOW, guestLoginShow).commit();
    }

    public static final String getGuestLoginShow() {
        return getPrefs().getString(KEY_GUEST_LOGIN_SHOW, "");
    }

    public static final void setNativeFullScreen(String nativeFullScreen) {
        getPrefs().edit().putString(KEY_NATIVE_FULL_SCREEN, nativeFullScreen).commit();
    }

    public static final String getNativeFullScreen() {
        return getPrefs().getString(KEY_NATIVE_FULL_SCREEN, "");
    }

    public static final void setSplashAds(boolean splashAds) {
        // Also a real boolean; its getter is named isSplashAds and, unlike its neighbours, is not
        // final.
        getPrefs().edit().putBoolean(KEY_SPLASH_ADS, splashAds).commit();
    }

    public static boolean isSplashAds() {
        return getPrefs().getBoolean(KEY_SPLASH_ADS, false);
    }

    // User Info
    public static final void setUserId(String userId) {
        // The id is stored as text, so an id of any length or format is kept exactly as given.
        getPrefs().edit().putString(KEY_USER_ID, userId).commit();
    }

    public static final String getUserId() {
        return getPrefs().getString(KEY_USER_ID, "");
    }

    public static final void setNickName(String nickname) {
        getPrefs().edit().putString(KEY_NICK_NAME, nickname).commit();
    }

    public static final String getNickName() {
        return getPrefs().getString(KEY_NICK_NAME, "");
    }

    public static final void setUserName(String userName) {
        getPrefs().edit().putString(KEY_USER_NAME, userName).commit();
    }

    public static final String getUserName() {
        return getPrefs().getString(KEY_USER_NAME, "");
    }

    public static final void setFollowing(String following) {
        getPrefs().edit().putString(KEY_FOLLOWING, following).commit();
    }

    public static final String getFollowing() {
        // An unset count reads as "00", not "" or "0". The same default applies to getFollower and
        // getHearts, so parsing it gives 0, while a string comparison with "0" does not match.
        return getPrefs().getString(KEY_FOLLOWING, "00");
    }

    public static final void setFollower(String follower) {
        getPrefs().edit().putString(KEY_FOLLOWER, follower).commit();
    }

    public static final String getFollower() {
        return getPrefs().getString(KEY_FOLLOWER, "00");
    }

    public static final void setHearts(String hearts) {
        getPrefs().edit().putString(KEY_HEARTS, hearts).commit();
    }

    public static final String getHearts() {
        return getPrefs().getString(KEY_HEARTS, "00");
    }

    public static final void setProfileUrl(String profileUrl) {
        // Holds the address exactly as passed, with no check that it is a valid URL.
        getPrefs().edit().putString(KEY_PROFILE_URL, profileUrl).commit();
    }

    public static final String getProfileUrl() {
        return getPrefs().getString(KEY_PROFILE_URL, "");
    }

    public static final void setUnityId(String unityId) {
        getPrefs().edit().putString(KEY_UNITY_ID, unityId).commit();
    }

    public static final String getUnityId() {
        return getPrefs().getString(KEY_UNITY_ID, "");
    }

    public static final void setVideoCountdownOn(String videoCountdownOn) {
        // Written and read as a string under the key time_boolen, so a boolean stored there by
        // other code would make this getter throw ClassCastException.
        getPrefs().edit().putString(KEY_VIDEO_COUNTDOWN_ON, videoCountdownOn).commit();
    }

    public static final String getVideoCountdownOn() {
        return getPrefs().getString(KEY_VIDEO_COUNTDOWN_ON, "");
    }

    public static final void setCurrentTime(String currentTime) {
        // The current-time and time entries are separate strings with a "" default, so callers
        // must parse them before comparing times.
        getPrefs().edit().putString(KEY_CURRENT_TIME, currentTime).commit();
    }

    public static final String getCurrentTime() {
        return getPrefs().getString(KEY_CURRENT_TIME, "");
    }
    public static final void setTime(String time) {
        getPrefs().edit().putString(KEY_TIME, time).commit();
    }

    public static final String getTime() {
        return getPrefs().getString(KEY_TIME, "");
    }


    public static final void setAdsClick(int adsClick) {
        // An integer counter, the only int besides the quiz click dialog value. Callers must read
        // it back with getAdsClick, and it starts at 0.
        getPrefs().edit().putInt(KEY_ADS_CLICK, adsClick).commit();
    }

    public static final int getAdsClick() {
        return getPrefs().getInt(KEY_ADS_CLICK, 0);
    }


    public static final void setAdsClickTime(String adsClickTime) {
        // The time that goes with the click counter is kept as text, separate from the int count,
        // so the two are updated by separate commits.
        getPrefs().edit().putString(KEY_ADS_CLICK_TIME, adsClickTime).commit();
    }

    public static final String getAdsClickTime() {
        return getPrefs().getString(KEY_ADS_CLICK_TIME, "");
    }

    public static final void setShowLikeNotice(String showLikeNotice) {
        // A notice flag stored as text. Unset reads as "true", so the notice counts as enabled
        // until some other string is saved.
        getPrefs().edit().putString(KEY_SHOW_LIKE_NOTICE, showLikeNotice).commit();
    }

    public static final String getShowLikeNotice() {
        return getPrefs().getString(KEY_SHOW_LIKE_NOTICE, "true");
    }

    public static final void setShowFollowNotice(String showFollowNotice) {
        getPrefs().edit().putString(KEY_SHOW_FOLLOW_NOTICE, showFollowNotice).commit();
    }

    public static final String getShowFollowNotice() {
        // Same rule as the like notice: a default of "true" until the caller stores anything else.
        return getPrefs().getString(KEY_SHOW_FOLLOW_NOTICE, "true");
    }

    public static final void setShowRateTile(String showRateTile) {
        getPrefs().edit().putString(KEY_SHOW_RATE_TILE, showRateTile).commit();
    }

    public static final String getShowRateTile() {
        // Also defaults to "true", so the rate tile counts as shown until a different string is
        // stored.
        return getPrefs().getString(KEY_SHOW_RATE_TILE, "true");
    }


    public static final void setUrl(String url) {
        // Stored under the key URL, separate from the profile address above.
        getPrefs().edit().putString(KEY_URL, url).commit();
    }

    public static final String getUrl() {
        return getPrefs().getString(KEY_URL, "");
    }
}
