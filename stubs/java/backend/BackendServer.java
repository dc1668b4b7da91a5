/*
 * Stand-in for the app's backend server (http://host/TikAnalyzer/api/... and the publisher's
 * http://host/MoreApp/api/recent/app). It does the backend's work in memory: app config (alert),
 * guest devices, coin balances by user_id, the plan list, requests for followers/likes/comments/
 * shares that take coins, earn lists made of other users' open requests, credits for finished
 * tasks, the video reward with its wait, scratch cards, coin packs, quiz and rate rewards. Replies
 * use the JSON keys of the app's response classes (app.api.response). The same server serves the
 * video-site pages (VideoSite) and small images/pages for the links it hands out.
 * Run alone: java backend.BackendServer [port]; in tests: new BackendServer().start(0).
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final String API_PATH = "TikAnalyzer/api/";
    public static final String FOLLOWER = "follower";
    public static final String LIKE = "like";
    public static final String COMMENT = "comment";
    public static final String SHARE = "share";

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGOwyluKFTEMLQkAbOhTQQpargcAAAAASUVORK5CYII=");
    private static final Pattern SITE_PAGE = Pattern.compile(".*tiktok\\.com/@([^/]+)(?:/video/([^/]+))?/?");

    private final Gson gson = new Gson();
    private final VideoSite site = new VideoSite(this);
    private HttpServer http;
    private ExecutorService executor;
    private volatile String hostUrl = "http://127.0.0.1:8080/";
    private volatile boolean down;

    private final Map<String, Object> settings = new LinkedHashMap<>();
    private int startingBalance = 100;
    private final Map<String, Integer> balances = new HashMap<>();
    private final Map<String, UserRecord> users = new HashMap<>();
    private final Set<String> guests = new LinkedHashSet<>();
    private final List<Plan> plans = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    private int lastRequestId = 0;
    private final List<ScratchCard> cards = new ArrayList<>();
    private final Map<String, Set<String>> usedCards = new HashMap<>();
    private final Map<String, Integer> adClicks = new HashMap<>();
    private final List<Pack> packs = new ArrayList<>();
    private final Set<String> orders = new HashSet<>();
    private final Set<String> rated = new HashSet<>();
    private final Map<String, Long> videoWaitUntil = new HashMap<>();

    static class UserRecord {
        String userId;
        String profileLink;
        String name;
        String avatar;
    }

    static class Plan {
        int type;
        int count;
        int diamonds;
    }

    /** An open (or finished/removed) request for followers, likes, comments or shares. */
    public static class Request {
        public final String id;
        public final String kind;
        public final String userId;
        public final String link;
        public final String thumb;
        public final int quantity;
        public final int price;
        public final List<String> doers = new ArrayList<>();
        public boolean removed;

        Request(String id, String kind, String userId, String link, String thumb, int quantity, int price) {
            this.id = id;
            this.kind = kind;
            this.userId = userId;
            this.link = link;
            this.thumb = thumb;
            this.quantity = quantity;
            this.price = price;
        }

        public boolean isOpen() {
            return !removed && doers.size() < quantity;
        }
    }

    static class ScratchCard {
        String id;
        String title;
        String advertise;
        int coin;
        String showAds;
        String note;
    }

    static class Pack {
        String name;
        int coin;
        String productId;
        String price;
    }

    public BackendServer() {
        settings.put("maintenance", "false");
        settings.put("app_version", "2.3");
        settings.put("app_message", "A new version of the app is available.");
        settings.put("guest_login_show", "true");
        settings.put("show_qureka", "false");
        settings.put("quiz_img", Arrays.asList("quiz1.png", "quiz2.png"));
        settings.put("quiz_click_dialog", "3");
        settings.put("quiz_note", "Play a quiz and win coins");
        settings.put("notes", "Earn coins by following, liking, sharing and commenting.");
        settings.put("splash_ads", false);
        settings.put("ads_click", "3");
        settings.put("ads_click_time", "5");
        settings.put("show_ads_type", "admob");
        settings.put("screen_native", "false");
        settings.put("show_reward_video", "admob");
        settings.put("rate_msg", "Rate us 5 stars and get 50 coins");
        settings.put("unity_id", "1234567");
        settings.put("admob_banner_id", "ca-app-pub-3940256099942544/6300978111");
        settings.put("admob_interstitial_id", "ca-app-pub-3940256099942544/1033173712");
        settings.put("admob_interstitial_splash_id", "ca-app-pub-3940256099942544/1033173712");
        settings.put("admob_reward_id", "ca-app-pub-3940256099942544/5224354917");
        settings.put("admob_native", "ca-app-pub-3940256099942544/2247696110");
        settings.put("app_open_ads_id", "ca-app-pub-3940256099942544/3419835294");
        settings.put("facebook_interstitial_id", "IMG_16_9_APP_INSTALL#1");
        settings.put("facebook_interstitial_id_2", "IMG_16_9_APP_INSTALL#2");
        settings.put("facebook_reward_id", "VID_HD_16_9_46S_APP_INSTALL#3");
        settings.put("facebook_native", "IMG_16_9_APP_INSTALL#4");
        settings.put("facebook_native_banner_id", "IMG_16_9_APP_INSTALL#5");
        settings.put("public_key", "");
        settings.put("Q&A_key", "test-qa-key");
        settings.put("Q&S_key", "test-qs-key");
        // What tasks and rewards are worth, and the wait between two reward videos (seconds).
        settings.put("like_coin", "2");
        settings.put("follower_coin", "4");
        settings.put("comment_coin", "3");
        settings.put("share_coin", "2");
        settings.put("video_coin", "10");
        settings.put("video_wait", "300");
        settings.put("rate_coin", "50");
        settings.put("Q&A_coin", "20");

        int[][] planTable = {{1, 10, 20}, {1, 25, 45}, {1, 50, 80}, {1, 100, 150},
                {2, 10, 40}, {2, 25, 90}, {2, 50, 170}, {2, 100, 320},
                {3, 10, 30}, {3, 25, 70}, {3, 50, 130},
                {4, 10, 20}, {4, 25, 45}, {4, 50, 80}};
        for (int[] p : planTable) {
            addPlan(p[0], p[1], p[2]);
        }
        addScratchCard("1", "Scratch & Win", "native", 10, "true", "Look at the ad for a few seconds to get the coins.");
        addScratchCard("2", "Lucky Card", "banner", 5, "true", "Look at the ad for a few seconds to get the coins.");
        addScratchCard("3", "Daily Card", "none", 3, "false", "Scratch and win coins.");
        addPack("Starter Pack", 500, "coins_500", "$0.99");
        addPack("Popular Pack", 1500, "coins_1500", "$2.49");
        addPack("Pro Pack", 5000, "coins_5000", "$6.99");
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.apiBaseUrl());
        System.out.println("Video site at " + server.hostUrl() + "tiktok.com/@name (add with "
                + server.hostUrl() + "site/profile?name=..&id=..&nickname=..)");
    }

    // ---- lifecycle ----

    /** Starts on 127.0.0.1 at the port (0 = any free port). */
    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        hostUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        settings.putIfAbsent("privacy_policy", hostUrl + "privacy");
        settings.putIfAbsent("app_link", hostUrl + "app?id=com.bramevo.tikfollower");
        settings.putIfAbsent("quiz_link", hostUrl + "quiz");
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String hostUrl() {
        return hostUrl;
    }

    /** hostUrl() + "TikAnalyzer/api/", the value for ads.ApiConfig.baseUrl. */
    public String apiBaseUrl() {
        return hostUrl + API_PATH;
    }

    public VideoSite site() {
        return site;
    }

    // ---- what the server holds, for tests ----

    /** The app config served by "alert" (and the task/reward values); changes apply at once. */
    public Map<String, Object> settings() {
        return settings;
    }

    public synchronized void setStartingBalance(int coins) {
        startingBalance = coins;
    }

    public synchronized int balance(String userId) {
        Integer b = balances.get(userId);
        return b != null ? b : startingBalance;
    }

    public synchronized void setBalance(String userId, int coins) {
        balances.put(userId, coins);
    }

    /** A user record: the profile link follower requests hand out, the name and avatar shown. */
    public synchronized void registerUser(String userId, String profileLink, String name, String avatar) {
        UserRecord u = new UserRecord();
        u.userId = userId;
        u.profileLink = profileLink;
        u.name = name;
        u.avatar = avatar;
        users.put(userId, u);
    }

    public synchronized boolean guestKnown(String deviceToken) {
        return guests.contains(deviceToken);
    }

    /** The requests made so far (all kinds), oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** Plan type: 1 likes, 2 followers, 3 comments, 4 shares; count = quantity, diamonds = price. */
    public synchronized void addPlan(int type, int count, int diamonds) {
        Plan p = new Plan();
        p.type = type;
        p.count = count;
        p.diamonds = diamonds;
        plans.add(p);
    }

    public synchronized void clearPlans() {
        plans.clear();
    }

    public synchronized void addScratchCard(String id, String title, String advertise, int coin, String showAds, String note) {
        ScratchCard c = new ScratchCard();
        c.id = id;
        c.title = title;
        c.advertise = advertise;
        c.coin = coin;
        c.showAds = showAds;
        c.note = note;
        cards.add(c);
    }

    public synchronized boolean cardUsed(String userId, String cardId) {
        return usedCards.getOrDefault(userId, new HashSet<>()).contains(cardId);
    }

    public synchronized int adClicks(String userId) {
        return adClicks.getOrDefault(userId, 0);
    }

    public synchronized void addPack(String name, int coin, String productId, String price) {
        Pack p = new Pack();
        p.name = name;
        p.coin = coin;
        p.productId = productId;
        p.price = price;
        packs.add(p);
    }

    /** While down, every request is answered 503 Service Unavailable, as a server in maintenance answers. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** Ends the wait between two reward videos for the user. */
    public synchronized void endVideoWait(String userId) {
        videoWaitUntil.remove(userId);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (down) {
                send(ex, 503, "text/plain", "Service Unavailable");
                return;
            }
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            boolean post = ex.getRequestMethod().equalsIgnoreCase("POST");
            Map<String, String> form = post ? parseForm(readBody(ex.getRequestBody())) : new HashMap<>();
            Matcher page = SITE_PAGE.matcher(path);
            if (path.startsWith("/" + API_PATH)) {
                String rest = path.substring(API_PATH.length() + 1);
                int slash = rest.indexOf('/');
                String name = slash < 0 ? rest : rest.substring(0, slash);
                String arg = slash < 0 ? "" : rest.substring(slash + 1);
                Object reply = post ? apiPost(name, form) : apiGet(name, arg);
                if (reply == null) {
                    send(ex, 404, "text/plain", "Not Found");
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply));
                }
            } else if (path.equals("/MoreApp/api/recent/app")) {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(recentApps()));
            } else if (path.startsWith("/MoreApp/public/") || path.startsWith("/TikAnalyzer/public/")
                    || path.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/site/")) {
                send(ex, 200, "text/plain; charset=utf-8", siteAct(path.substring(6), query));
            } else if (page.matches()) {
                String html = site.page(page.group(1), page.group(2));
                if (html == null) {
                    send(ex, 404, "text/html; charset=utf-8", "<html><body>Not found</body></html>");
                } else {
                    send(ex, 200, "text/html; charset=utf-8", html);
                }
            } else if (path.equals("/privacy") || path.equals("/quiz") || path.equals("/app")) {
                send(ex, 200, "text/html; charset=utf-8",
                        "<html><body><h1>" + path.substring(1) + "</h1></body></html>");
            } else {
                send(ex, 404, "text/plain", "Not Found");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    private String siteAct(String act, Map<String, String> q) {
        switch (act) {
            case "profile":
                return site.addProfile(q.get("name"), q.get("id"), q.getOrDefault("nickname", q.get("name")));
            case "video":
                return site.addVideo(q.get("owner"), q.get("id"));
            case "follow":
                site.follow(q.get("by"), q.get("target"));
                return "ok";
            case "like":
                site.likeVideo(q.get("video"));
                return "ok";
            case "share":
                site.shareVideo(q.get("video"));
                return "ok";
            case "comment":
                site.commentVideo(q.get("video"));
                return "ok";
            case "remove":
                site.removeVideo(q.get("video"));
                return "ok";
            default:
                throw new IllegalArgumentException("unknown site act " + act);
        }
    }

    private synchronized Object apiGet(String name, String uid) {
        switch (name) {
            case "alert":
                return map("alert", settings);
            case "selection":
                List<Object> data = new ArrayList<>();
                for (Plan p : plans) {
                    data.add(map("type", p.type, "count", String.valueOf(p.count), "diamonds", String.valueOf(p.diamonds)));
                }
                return map("data", data);
            case "payment-coin":
                List<Object> items = new ArrayList<>();
                for (Pack p : packs) {
                    items.add(map("name", p.name, "coin", p.coin, "product_id", p.productId, "price", p.price));
                }
                return map("items", items);
            case "following":
                return map("success", "true", "message", "", "following", answers(uid, FOLLOWER, "username"));
            case "liker":
                return map("success", "true", "message", "", "liker", answers(uid, LIKE, "name"));
            case "user_comments":
                return map("success", "true", "message", "", "comment", answers(uid, COMMENT, "fullname"));
            case "user_share":
                return map("success", "true", "message", "", "share", answers(uid, SHARE, "fullname"));
            case "follower":
                return map("success", "true", "message", "", "follower", tasks(uid, FOLLOWER));
            case "like":
                return map("success", "true", "message", "", "like", tasks(uid, LIKE));
            case "share":
                return map("success", "true", "message", "", "items", tasks(uid, SHARE));
            case "comment":
                return map("success", "true", "message", "", "items", tasks(uid, COMMENT));
            case "rateCoin":
                if (!uid.isEmpty() && rated.add(uid)) {
                    credit(uid, setting("rate_coin"));
                }
                return map("coin", String.valueOf(balance(uid)));
            default:
                return null;
        }
    }

    private synchronized Object apiPost(String name, Map<String, String> f) {
        String uid = f.getOrDefault("user_id", "");
        switch (name) {
            case "guest-login":
                String token = f.getOrDefault("device_token", "");
                if (!token.isEmpty()) {
                    guests.add(token);
                }
                return map("success", !token.isEmpty());
            case "requestFollower":
                return map("data", makeRequest(uid, FOLLOWER, null, null, f.get("request_follower"), f.get("follower_coin")));
            case "requestLike":
                return map("data", makeRequest(uid, LIKE, f.get("video_link"), f.get("video_thumb"), f.get("request_like"), f.get("like_coin")));
            case "requestComment":
                return map("tiktok_comment", makeRequest(uid, COMMENT, f.get("video_link"), f.get("video_thumb"), f.get("request_comment"), f.get("comment_coin")));
            case "requestShare":
                return map("tiktok_share", makeRequest(uid, SHARE, f.get("video_link"), f.get("video_thumb"), f.get("request_share"), f.get("share_coin")));
            case "userFollower": {
                String[] r = answer(uid, FOLLOWER, f.get("request_user"), false);
                return map("success", r[0], "message", r[1], "coin", r[2], "user_id", uid, "insta_follower", r[1]);
            }
            case "userLike": {
                String[] r = answer(uid, LIKE, f.get("request_user"), "true".equals(f.get("is_remove")));
                return map("success", r[0], "tiktok_like", r[1], "coin", r[2], "user_id", uid, "insta_like", "");
            }
            case "userShare": {
                String[] r = answer(uid, SHARE, f.get("request_user"), "true".equals(f.get("is_remove")));
                return map("success", r[0], "tiktok_share", r[1], "coin", r[2], "user_id", uid, "insta_like", "");
            }
            case "userComment": {
                String[] r = answer(uid, COMMENT, f.get("request_user"), "true".equals(f.get("is_remove")));
                return map("success", r[0], "coin", r[2], "tiktok_comment", r[1], "message", r[1]);
            }
            case "setting":
                return map("setting", videoSettings(uid));
            case "userVideo":
                return userVideo(uid);
            case "user-scratche": {
                List<Object> list = new ArrayList<>();
                for (ScratchCard c : cards) {
                    if (!cardUsed(uid, c.id)) {
                        list.add(map("id", c.id, "title", c.title, "advertise", c.advertise, "coin", c.coin,
                                "show_ads", c.showAds, "note", c.note));
                    }
                }
                return map("success", !uid.isEmpty(), "scratche", list);
            }
            case "ads-click":
                if ("true".equals(f.get("is_click"))) {
                    adClicks.merge(uid, 1, Integer::sum);
                }
                return map("success", true, "message", "Click saved");
            case "scratche-log":
                for (ScratchCard c : cards) {
                    if (!uid.isEmpty() && c.id.equals(f.get("scratche_id")) && !cardUsed(uid, c.id)) {
                        usedCards.computeIfAbsent(uid, k -> new HashSet<>()).add(c.id);
                        credit(uid, c.coin);
                    }
                }
                return map("coin", String.valueOf(balance(uid)));
            case "update-wallet": {
                String message = "Unknown product";
                for (Pack p : packs) {
                    if (p.productId.equals(f.get("payment_coin"))) {
                        String order = f.getOrDefault("order_id", "");
                        if (uid.isEmpty()) {
                            message = "Please log in";
                        } else if (order.isEmpty() || !orders.add(order)) {
                            message = "This order was already credited";
                        } else {
                            credit(uid, p.coin);
                            message = p.coin + " coins added to your wallet";
                        }
                    }
                }
                return map("coin", String.valueOf(balance(uid)), "message", message);
            }
            case "quiz-coin":
                if (!uid.isEmpty() && "2".equals(f.get("is_completed"))) {
                    credit(uid, setting("Q&A_coin"));
                }
                return map("result", map("coin", String.valueOf(balance(uid))));
            default:
                return null;
        }
    }

    // ---- requests and tasks ----

    private Map<String, Object> makeRequest(String uid, String kind, String link, String thumb, String quantity, String price) {
        int count = toInt(quantity);
        int cost = toInt(price);
        int type = kind.equals(LIKE) ? 1 : kind.equals(FOLLOWER) ? 2 : kind.equals(COMMENT) ? 3 : 4;
        boolean planFound = false;
        for (Plan p : plans) {
            planFound |= p.type == type && p.count == count && p.diamonds == cost;
        }
        String message;
        if (uid.isEmpty()) {
            message = "Please log in first";
        } else if (!planFound) {
            message = "This plan is not available";
        } else if (cost > balance(uid)) {
            message = "You have not sufficient coins, please collect more coins";
        } else if (kind.equals(FOLLOWER) && (users.get(uid) == null || users.get(uid).profileLink == null)) {
            message = "Your profile is not known, please log in again";
        } else if (!kind.equals(FOLLOWER) && (link == null || !link.contains("tiktok.com"))) {
            message = "Please enter a valid video link";
        } else {
            setBalance(uid, balance(uid) - cost);
            String requestLink = kind.equals(FOLLOWER) ? users.get(uid).profileLink : link;
            requests.add(new Request(String.valueOf(++lastRequestId), kind, uid, requestLink, thumb, count, cost));
            return map("success", "true", "coin", String.valueOf(balance(uid)), "message", "Your request is placed");
        }
        return map("success", "false", "coin", String.valueOf(balance(uid)), "message", message);
    }

    /** Open requests of other users that uid has not done yet, as the earn screen's items. */
    private List<Object> tasks(String uid, String kind) {
        List<Object> list = new ArrayList<>();
        Set<String> requesters = new HashSet<>();
        for (Request r : requests) {
            if (!r.kind.equals(kind) || !r.isOpen() || r.userId.equals(uid) || r.doers.contains(uid)) {
                continue;
            }
            if (kind.equals(FOLLOWER)) {
                if (requesters.add(r.userId)) {
                    UserRecord u = users.get(r.userId);
                    list.add(map("user_id", r.userId, "nickname", u.name, "avatar", u.avatar,
                            "profile_url", r.link, "url", r.link));
                }
            } else if (kind.equals(LIKE)) {
                list.add(map("video_code", r.id, "video_url", r.link, "video_thumb", r.thumb));
            } else {
                list.add(map(kind.equals(SHARE) ? "share_id" : "comment_id", r.id, "url", r.link, "label", r.thumb));
            }
        }
        return list;
    }

    /** Who answered uid's requests of the kind, with the name under nameKey. */
    private List<Object> answers(String uid, String kind, String nameKey) {
        List<Object> list = new ArrayList<>();
        for (Request r : requests) {
            if (!r.kind.equals(kind) || !r.userId.equals(uid)) {
                continue;
            }
            for (String doer : r.doers) {
                UserRecord u = users.get(doer);
                String name = u != null && u.name != null ? u.name : doer;
                String link = u != null && u.profileLink != null ? u.profileLink : "";
                String avatar = u != null && u.avatar != null ? u.avatar : "";
                if (kind.equals(FOLLOWER)) {
                    list.add(map(nameKey, name, "profile_url", link, "user_id", doer, "image", avatar));
                } else if (kind.equals(LIKE)) {
                    list.add(map(nameKey, name, "url", link, "location", r.link, "profile", avatar));
                } else {
                    list.add(map("user_id", doer, "user_link", link, nameKey, name, "profile", avatar));
                }
            }
        }
        return list;
    }

    /**
     * uid did (or found removed) a task. For followers requestUser is the requester's user id,
     * otherwise the request id. Returns {success, message, coin}.
     */
    private String[] answer(String uid, String kind, String requestUser, boolean isRemove) {
        Request found = null;
        for (Request r : requests) {
            boolean match = kind.equals(FOLLOWER) ? r.userId.equals(requestUser) : r.id.equals(requestUser);
            if (found == null && match && r.kind.equals(kind) && r.isOpen() && !r.doers.contains(uid)) {
                found = r;
            }
        }
        String message;
        if (uid.isEmpty()) {
            message = "Please log in first";
        } else if (found == null) {
            message = "This task is no longer available";
        } else if (isRemove) {
            found.removed = true;
            message = "The video is not available any more";
        } else if (found.userId.equals(uid)) {
            message = "You can not do your own task";
        } else {
            found.doers.add(uid);
            credit(uid, setting(kind + "_coin"));
            return new String[]{"true", "Coins added successfully", String.valueOf(balance(uid))};
        }
        return new String[]{"false", message, String.valueOf(balance(uid))};
    }

    // ---- reward video ----

    private Map<String, Object> videoSettings(String uid) {
        Map<String, Object> s = new LinkedHashMap<>();
        for (String key : new String[]{"public_key", "admob_interstitial_splash_id", "Q&A_coin", "Q&A_key",
                "Q&S_key", "show_ads_type", "screen_native", "privacy_policy", "like_coin", "follower_coin",
                "comment_coin", "share_coin", "rate_msg", "facebook_native_banner_id", "facebook_interstitial_id",
                "facebook_interstitial_id_2", "facebook_reward_id", "admob_banner_id", "admob_reward_id",
                "admob_interstitial_id", "unity_id", "show_reward_video", "facebook_native", "admob_native",
                "ads_click", "ads_click_time"}) {
            if (settings.get(key) != null) {
                s.put(key, String.valueOf(settings.get(key)));
            }
        }
        long left = waitLeft(uid);
        s.put("userid", uid);
        s.put("success", uid.isEmpty() ? "false" : "true");
        s.put("message", uid.isEmpty() ? "Please log in first" : "");
        s.put("coin", String.valueOf(balance(uid)));
        s.put("user_video", left > 0 ? "true" : "false");
        s.put("current_time", mmss(left));
        s.put("time", mmss(setting("video_wait") * 1000L));
        return s;
    }

    private Map<String, Object> userVideo(String uid) {
        long left = waitLeft(uid);
        String success = "false";
        String message;
        if (uid.isEmpty()) {
            message = "Please log in first";
        } else if (left > 0) {
            message = "Please wait " + mmss(left) + " for the next video";
        } else {
            credit(uid, setting("video_coin"));
            long wait = setting("video_wait") * 1000L;
            if (wait > 0) {
                videoWaitUntil.put(uid, System.currentTimeMillis() + wait);
            }
            left = waitLeft(uid);
            success = "true";
            message = "Coins added successfully";
        }
        return map("user_id", uid, "coin", String.valueOf(balance(uid)), "time", mmss(setting("video_wait") * 1000L),
                "user_video", left > 0 ? "true" : "false", "success", success, "message", message,
                "current_time", mmss(left));
    }

    private long waitLeft(String uid) {
        Long until = videoWaitUntil.get(uid);
        return until == null ? 0 : Math.max(0, until - System.currentTimeMillis());
    }

    /** Milliseconds as "MM:SS", rounded up so that a wait never shows as over too early. */
    private static String mmss(long millis) {
        long seconds = (millis + 999) / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---- helpers ----

    private void credit(String uid, int coins) {
        setBalance(uid, balance(uid) + coins);
    }

    private int setting(String key) {
        return toInt(String.valueOf(settings.get(key)));
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Map<String, Object> recentApps() {
        List<Object> apps = new ArrayList<>();
        apps.add(map("title", "Tik Follower", "icon", "icon/tikfollower.png",
                "link", hostUrl + "app?id=com.bramevo.tikfollower", "description", "Get followers and likes",
                "package_name", "com.bramevo.tikfollower"));
        apps.add(map("title", "Video Saver", "icon", "icon/videosaver.png",
                "link", hostUrl + "app?id=com.bramevo.videosaver", "description", "Save videos to your phone",
                "package_name", "com.bramevo.videosaver"));
        apps.add(map("title", "Status Maker", "icon", "icon/statusmaker.png",
                "link", hostUrl + "app?id=com.bramevo.statusmaker", "description", "Make short status videos",
                "package_name", "com.bramevo.statusmaker"));
        return map("apps", apps);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
