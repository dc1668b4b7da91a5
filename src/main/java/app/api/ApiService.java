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
import app.api.response.SelectionResponse;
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

import i.y.c_2;
import i.y.e_2;
import i.y.f_2;
import i.y.o;
import i.y.y;

public interface ApiService {

    /**
     * Interface fields are implicitly static and final, so this copies ApiConfig.baseUrl once.
     * Later changes there are not seen here.
     */
    public static String baseUrl = ApiConfig.baseUrl;

    @f_2
    i.b_2<AccountResponse> fetchAccountDetails(@y String accountUrl);

    /**
     * requestShare, sendLikeRequest and requestComment share one shape: user, video link,
     * requested count, coin cost and thumbnail, all sent as strings.
     */
    @e_2
    @o("requestShare")
    i.b_2<TiktokShareResponse> requestShare(
            @c_2("user_id") String userId,
            @c_2("video_link") String videoLink,
            @c_2("request_share") String requestShare,
            @c_2("share_coin") String shareCoin,
            @c_2("video_thumb") String videoThumb);

    @f_2
    i.b_2<VideoDetailsResponse> fetchVideoDetails(@y String videoUrl);

    /**
     * shareUserVideo, likeUser and commentOnUser share user_id, video_link, request_user and a
     * boolean is_remove. Only the path differs.
     */
    @e_2
    @o("userShare")
    i.b_2<ActionCoinResponse> shareUserVideo(
            @c_2("user_id") String userId,
            @c_2("video_link") String videoLink,
            @c_2("request_user") String requestUser,
            @c_2("is_remove") boolean isRemove);

    /**
     * The version code goes out as an int under "v_code" here but as a String under "versionCode"
     * in submitContactForm. The keys must match what the server reads, not the Java names.
     */
    @e_2
    @o("update-wallet")
    i.b_2<WalletUpdateResponse> updateWallet(
            @c_2("user_id") String userId,
            @c_2("payment_coin") String paymentCoin,
            @c_2("order_id") String orderId,
            @c_2("product_token") String productToken,
            @c_2("v_code") int versionCode);

    @f_2
    i.b_2<LikeResponse2> fetchProfileDetails(@y String url);

    @e_2
    @o("userLike")
    i.b_2<LikeResponse> likeUser(
            @c_2("user_id") String userId,
            @c_2("video_link") String videoLink,
            @c_2("request_user") String requestUser,
            @c_2("is_remove") boolean isRemove);

    @e_2
    @o("requestLike")
    i.b_2<LikeRequestResponse> sendLikeRequest(
            @c_2("user_id") String userId,
            @c_2("video_link") String videoLink,
            @c_2("request_like") String requestLike,
            @c_2("like_coin") String likeCoin,
            @c_2("video_thumb") String videoThumb);


    @e_2
    @o("requestComment")
    i.b_2<TiktokCommentResponse> requestComment(
            @c_2("user_id") String userId,
            @c_2("video_link") String videoLink,
            @c_2("request_comment") String requestComment,
            @c_2("comment_coin") String commentCoin,
            @c_2("video_thumb") String videoThumb);

    @f_2("payment-coin")
    i.b_2<PaymentCoinResponse> getPaymentCoins();

    @f_2("MoreApp/api/recent/app")
    i.b_2<RecentAppsResponse> getRecentApps();

    @f_2
    i.b_2<CommentResponse> fetchMediaItems(@y String url);

    @e_2
    @o("userVideo")
    i.b_2<VideoResponse> postUserVideo(
            @c_2("user_id") String userId,
            @c_2("time") String time,
            @c_2("full_name") String fullName);

    @e_2
    @o("quiz-coin")
    i.b_2<QuizCoinResponse> updateQuizCoin(
            @c_2("user_id") String userId,
            @c_2("is_completed") String isCompleted);

    @e_2
    @o("userComment")
    i.b_2<UserCommentResponse> commentOnUser(
            @c_2("user_id") String userId,
            @c_2("video_link") String videoLink,
            @c_2("request_user") String requestUser,
            @c_2("is_remove") boolean isRemove);

    @f_2
    i.b_2<FeedResponse> fetchFeedItems(@y String url);

    @f_2
    i.b_2<ItemsResponse> fetchItems(@y String url);

    @e_2
    @o("requestFollower")
    i.b_2<FollowerRequestResponse> requestFollower(
            @c_2("user_id") String userId,
            @c_2("request_follower") String requestFollower,
            @c_2("follower_coin") String followerCoin);

    @e_2
    @o("userFollower")
    i.b_2<InstaFollowResponse> getFollowers(
            @c_2("user_id") String userId,
            @c_2("request_user") String requestUser);

    @e_2
    @o("setting")
    i.b_2<SettingsResponse> getSettings(@c_2("user_id") String userId);

    @f_2
    i.b_2<PageResponse> fetchPage(@y String pageUrl);

    /**
     * "scratche" is spelled as in the server paths and keys. Changing the spelling changes the
     * request.
     */
    @e_2
    @o("user-scratche")
    i.b_2<ScratcheResponse> getScratchCards(@c_2("user_id") String userId);

    @e_2
    @o("ads-click")
    i.b_2<AdClickResponse> logAdClick(
            @c_2("user_id") String userId,
            @c_2("is_click") boolean isClick,
            @c_2("scratche_id") String scratcheId);

    /**
     * getSelection and getAlerts take no arguments, so nothing user-specific is sent with them.
     */
    @f_2("selection")
    i.b_2<SelectionResponse> getSelection();

    @f_2("alert")
    i.b_2<AlertResponse> getAlerts();

    @f_2
    i.b_2<OfferResponse> fetchOffers(@y String offerUrl);

    @e_2
    @o("contact-us")
    i.b_2<SupportResponse> sendContactRequest(@c_2("user_id") String userId);

    /**
     * The coin count is an int here, while the request methods send coin values as strings.
     */
    @e_2
    @o("scratche-log")
    i.b_2<ScratcheLogResponse> logScratche(
            @c_2("user_id") String userId,
            @c_2("coin") int coinCount,
            @c_2("scratche_id") String scratcheId);

    @f_2
    i.b_2<AnnouncementResponse> fetchAnnouncements(@y String url);

    @f_2
    i.b_2<ShareResponse> fetchUserList(@y String url);

    @e_2
    @o("add/contact-us")
    i.b_2<ContactMessageResponse> submitContactForm(
            @c_2("user_id") String userId,
            @c_2("time") String time,
            @c_2("message") String message,
            @c_2("versionCode") String versionCode);

    @e_2
    @o("guest-login")
    i.b_2<GuestLoginResponse> guestLogin(@c_2("device_token") String deviceToken);

    /**
     * Seven String parameters in a row are passed by position, so swapping two compiles without
     * error and sends the wrong field.
     */
    @e_2
    @o("user")
    i.b_2<UserUpdateResponse> updateUserProfile(
            @c_2("user_link") String userLink,
            @c_2("user_id") String userId,
            @c_2("username") String username,
            @c_2("profile") String profileUrl,
            @c_2("fullname") String fullname,
            @c_2("account_type") String accountType,
            @c_2("country_code") String countryCode);
}
