/*
 * Declares the Retrofit endpoints the app uses to reach its backend. Methods with a fixed path
 * resolve against the base URL of the Retrofit instance. Methods that take a @Url argument request
 * whatever address the caller passes instead. POST methods are form-encoded, each @Field becoming
 * a named form parameter, and every method returns a Call that does nothing until it is executed
 * or enqueued. guest-login is the only POST that sends a device token rather than a user_id.
 */
package app.api;

import ads.ApiConfig;

import app.api.response.ActionCoinResponse;
import app.api.response.AdClickResponse;
import app.api.response.AccountResponse;
import app.api.response.AlertResponse;
import app.api.response.AnnouncementResponse;
import app.api.response.CommentResponse;
import app.api.response.ContactMessageResponse;
import app.api.response.FeedResponse;
import app.api.response.FollowerRequestResponse;
import app.api.response.GuestLoginResponse;
import app.api.response.InstaFollowResponse;
import app.api.response.ItemsResponse;
import app.api.response.LikeRequestResponse;
import app.api.response.LikeResponse;
import app.api.response.LikeResponse2;
import app.api.response.OfferResponse;
import app.api.response.PageResponse;
import app.api.response.PaymentCoinResponse;
import app.api.response.QuizCoinResponse;
import app.api.response.RecentAppsResponse;
import app.api.response.ScratcheLogResponse;
import app.api.response.ScratcheResponse;
import app.api.response.CommentsResponse;
import app.api.response.SettingsResponse;
import app.api.response.ShareResponse;
import app.api.response.SupportResponse;
import app.api.response.TiktokCommentResponse;
import app.api.response.TiktokShareResponse;
import app.api.response.UserCommentResponse;
import app.api.response.UserUpdateResponse;
import app.api.response.VideoDetailsResponse;
import app.api.response.VideoResponse;
import app.api.response.WalletUpdateResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Interface fields are implicitly static and final, so this is a constant copied from
     * ApiConfig.baseUrl when the interface is initialized.
     */
    public static String baseUrl = ApiConfig.baseUrl;

    @GET
    Call<AccountResponse> fetchAccountDetails(@Url String accountUrl);

    @FormUrlEncoded
    @POST("requestShare")
    Call<TiktokShareResponse> requestShare(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_share") String requestShare,
            @Field("share_coin") String shareCoin,
            @Field("video_thumb") String videoThumb);

    @GET
    Call<VideoDetailsResponse> fetchVideoDetails(@Url String videoUrl);

    /**
     * The boolean is_remove field is sent as the text "true" or "false" in the form body.
     */
    @FormUrlEncoded
    @POST("userShare")
    Call<ActionCoinResponse> shareUserVideo(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_user") String requestUser,
            @Field("is_remove") boolean isRemove);

    /**
     * v_code is an int sent as decimal text, so 42 is sent as "42". The coin amount, order id and
     * product token go as the caller's strings.
     */
    @FormUrlEncoded
    @POST("update-wallet")
    Call<WalletUpdateResponse> updateWallet(
            @Field("user_id") String userId,
            @Field("payment_coin") String paymentCoin,
            @Field("order_id") String orderId,
            @Field("product_token") String productToken,
            @Field("v_code") int versionCode);

    @GET
    Call<LikeResponse2> fetchProfileDetails(@Url String url);

    @FormUrlEncoded
    @POST("userLike")
    Call<LikeResponse> likeUser(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_user") String requestUser,
            @Field("is_remove") boolean isRemove);

    /**
     * Like requestShare and requestComment, this sends the target video's link, the requested
     * count, the coins offered and a thumbnail, all as strings.
     */
    @FormUrlEncoded
    @POST("requestLike")
    Call<LikeRequestResponse> sendLikeRequest(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_like") String requestLike,
            @Field("like_coin") String likeCoin,
            @Field("video_thumb") String videoThumb);


    @FormUrlEncoded
    @POST("requestComment")
    Call<TiktokCommentResponse> requestComment(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_comment") String requestComment,
            @Field("comment_coin") String commentCoin,
            @Field("video_thumb") String videoThumb);

    @GET("payment-coin")
    Call<PaymentCoinResponse> getPaymentCoins();

    /**
     * The path has no leading slash, so it is appended to the base URL's path; a leading slash
     * would resolve it from the host root instead.
     */
    @GET("MoreApp/api/recent/app")
    Call<RecentAppsResponse> getRecentApps();

    @GET
    Call<CommentResponse> fetchMediaItems(@Url String url);

    @FormUrlEncoded
    @POST("userVideo")
    Call<VideoResponse> postUserVideo(
            @Field("user_id") String userId,
            @Field("time") String time,
            @Field("full_name") String fullName);

    /**
     * is_completed is a String, so the caller decides the exact text the server receives.
     */
    @FormUrlEncoded
    @POST("quiz-coin")
    Call<QuizCoinResponse> updateQuizCoin(
            @Field("user_id") String userId,
            @Field("is_completed") String isCompleted);

    @FormUrlEncoded
    @POST("userComment")
    Call<UserCommentResponse> commentOnUser(
            @Field("user_id") String userId,
            @Field("video_link") String videoLink,
            @Field("request_user") String requestUser,
            @Field("is_remove") boolean isRemove);

    @GET
    Call<FeedResponse> fetchFeedItems(@Url String url);

    @GET
    Call<ItemsResponse> fetchItems(@Url String url);

    /**
     * Unlike the share, like and comment requests, this one sends no video_link or video_thumb,
     * only the requested count and the coins offered.
     */
    @FormUrlEncoded
    @POST("requestFollower")
    Call<FollowerRequestResponse> requestFollower(
            @Field("user_id") String userId,
            @Field("request_follower") String requestFollower,
            @Field("follower_coin") String followerCoin);

    @FormUrlEncoded
    @POST("userFollower")
    Call<InstaFollowResponse> getFollowers(
            @Field("user_id") String userId,
            @Field("request_user") String requestUser);

    @FormUrlEncoded
    @POST("setting")
    Call<SettingsResponse> getSettings(@Field("user_id") String userId);

    @GET
    Call<PageResponse> fetchPage(@Url String pageUrl);

    /**
     * Only the user id is sent. The scratch cards come back in the ScratcheResponse that
     * CoinAdapter lists.
     */
    @FormUrlEncoded
    @POST("user-scratche")
    Call<ScratcheResponse> getScratchCards(@Field("user_id") String userId);

    /**
     * scratche_id links the click to a scratch card, and is_click goes as "true" or "false".
     */
    @FormUrlEncoded
    @POST("ads-click")
    Call<AdClickResponse> logAdClick(
            @Field("user_id") String userId,
            @Field("is_click") boolean isClick,
            @Field("scratche_id") String scratcheId);

    @GET("selection")
    Call<CommentsResponse> getSelection();

    @GET("alert")
    Call<AlertResponse> getAlerts();

    @GET
    Call<OfferResponse> fetchOffers(@Url String offerUrl);

    @FormUrlEncoded
    @POST("contact-us")
    Call<SupportResponse> sendContactRequest(@Field("user_id") String userId);

    /**
     * The coin count is an int, sent as decimal text alongside the card id it belongs to.
     */
    @FormUrlEncoded
    @POST("scratche-log")
    Call<ScratcheLogResponse> logScratche(
            @Field("user_id") String userId,
            @Field("coin") int coinCount,
            @Field("scratche_id") String scratcheId);

    @GET
    Call<AnnouncementResponse> fetchAnnouncements(@Url String url);

    @GET
    Call<ShareResponse> fetchUserList(@Url String url);

    /**
     * versionCode is a String here, while updateWallet takes its version code as an int. Both
     * reach the server as text in the form.
     */
    @FormUrlEncoded
    @POST("add/contact-us")
    Call<ContactMessageResponse> submitContactForm(
            @Field("user_id") String userId,
            @Field("time") String time,
            @Field("message") String message,
            @Field("versionCode") String versionCode);

    @FormUrlEncoded
    @POST("guest-login")
    Call<GuestLoginResponse> guestLogin(@Field("device_token") String deviceToken);

    @FormUrlEncoded
    @POST("user")
    Call<UserUpdateResponse> updateUserProfile(
            @Field("user_link") String userLink,
            @Field("user_id") String userId,
            @Field("username") String username,
            @Field("profile") String profileUrl,
            @Field("fullname") String fullname,
            @Field("account_type") String accountType,
            @Field("country_code") String countryCode);
}
