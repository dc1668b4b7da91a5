/*
 * Stand-in for the video site (tiktok.com) that the app reads: profile pages and video pages,
 * served by BackendServer at paths that contain "tiktok.com" (hostUrl()+"tiktok.com/@name" and
 * hostUrl()+"tiktok.com/@name/video/id"). Each page carries the <script id="__NEXT_DATA__"> JSON
 * the app parses (compact, the first occurrence of each counter key is the counter meant), video
 * pages also an og:image meta. Unknown or removed pages answer 404. The counters change when a
 * user acts (follow, like, share, comment), through the methods below or GET /site/... .
 */
package backend;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoSite {

    private final BackendServer server;
    private final Gson gson = new Gson();
    private final Map<String, Profile> profiles = new LinkedHashMap<>();
    private final Map<String, Video> videos = new LinkedHashMap<>();

    static class Profile {
        String name;
        String userId;
        String nickname;
        int followingCount;
        int followerCount;
        int heartCount;
        int diggCount;
        int videoCount;
    }

    static class Video {
        String id;
        String owner;
        int diggCount;
        int shareCount;
        int commentCount;
        int playCount;
        boolean removed;
    }

    VideoSite(BackendServer server) {
        this.server = server;
    }

    /** Adds a profile page and registers its owner with the backend (profile link, name, avatar). */
    public synchronized String addProfile(String name, String userId, String nickname) {
        Profile p = new Profile();
        p.name = name;
        p.userId = userId;
        p.nickname = nickname;
        profiles.put(name, p);
        server.registerUser(userId, profileUrl(name), nickname, avatarUrl(name));
        return profileUrl(name);
    }

    public synchronized String addVideo(String ownerName, String id) {
        Profile owner = profile(ownerName);
        Video v = new Video();
        v.id = id;
        v.owner = ownerName;
        videos.put(id, v);
        owner.videoCount++;
        return videoUrl(ownerName, id);
    }

    public String profileUrl(String name) {
        return server.hostUrl() + "tiktok.com/@" + name;
    }

    public String videoUrl(String ownerName, String id) {
        return profileUrl(ownerName) + "/video/" + id;
    }

    /** followerName follows targetName: follower's followingCount+1, target's followerCount+1. */
    public synchronized void follow(String followerName, String targetName) {
        Profile target = profile(targetName);
        profile(followerName).followingCount++;
        target.followerCount++;
    }

    /**
     * Liking here names no liker, so no profile's own diggCount ever rises; on the real site a
     * profile's diggCount counts the videos that user has liked, while here it stays 0 on every
     * page.
     */
    public synchronized void likeVideo(String id) {
        Video v = video(id);
        v.diggCount++;
        profile(v.owner).heartCount++;
    }

    public synchronized void shareVideo(String id) {
        video(id).shareCount++;
    }

    public synchronized void commentVideo(String id) {
        video(id).commentCount++;
    }

    /** The video is gone: its page answers 404 from now on. */
    public synchronized void removeVideo(String id) {
        video(id).removed = true;
    }

    public synchronized int followingCount(String name) {
        return profile(name).followingCount;
    }

    public synchronized int followerCount(String name) {
        return profile(name).followerCount;
    }

    public synchronized int likeCount(String videoId) {
        return video(videoId).diggCount;
    }

    public synchronized int shareCount(String videoId) {
        return video(videoId).shareCount;
    }

    public synchronized int commentCount(String videoId) {
        return video(videoId).commentCount;
    }

    private Profile profile(String name) {
        Profile p = profiles.get(name);
        if (p == null) {
            throw new IllegalArgumentException("no profile @" + name);
        }
        return p;
    }

    private Video video(String id) {
        Video v = videos.get(id);
        if (v == null) {
            throw new IllegalArgumentException("no video " + id);
        }
        return v;
    }

    String avatarUrl(String name) {
        return server.hostUrl() + "img/avatar/" + name + ".png";
    }

    /** The page for @name or @name/video/id, or null when there is none (404). */
    synchronized String page(String name, String videoId) {
        Profile p = profiles.get(name);
        if (p == null) {
            return null;
        }
        if (videoId == null) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", p.userId);
            user.put("uniqueId", p.name);
            user.put("nickname", p.nickname);
            user.put("avatarThumb", avatarUrl(p.name));
            // Order matters: the app reads split("stats")[1].split(":")[2] as followingCount.
            Map<String, Object> stats = new LinkedHashMap<>();
            stats.put("followingCount", p.followingCount);
            stats.put("followerCount", p.followerCount);
            stats.put("heartCount", p.heartCount);
            stats.put("diggCount", p.diggCount);
            stats.put("videoCount", p.videoCount);
            Map<String, Object> userInfo = new LinkedHashMap<>();
            userInfo.put("user", user);
            userInfo.put("stats", stats);
            return html(p.nickname + " (@" + p.name + ")", null,
                    nextData("userInfo", userInfo));
        }
        Video v = videos.get(videoId);
        if (v == null || v.removed || !v.owner.equals(name)) {
            return null;
        }
        String cover = server.hostUrl() + "img/video/" + v.id + ".png";
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("diggCount", v.diggCount);
        stats.put("shareCount", v.shareCount);
        stats.put("commentCount", v.commentCount);
        // No method here ever raises playCount, so every video page reports 0 plays, whereas the
        // real site counts views as the video is watched.
        stats.put("playCount", v.playCount);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", v.id);
        item.put("stats", stats);
        item.put("video", map("cover", cover));
        item.put("author", map("uniqueId", p.name));
        return html("Video by @" + p.name, cover, nextData("itemInfo", map("itemStruct", item)));
    }

    private String nextData(String key, Object value) {
        return gson.toJson(map("props", map("pageProps", map(key, value))));
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static String html(String title, String image, String json) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + (image == null ? "" : "<meta property=\"og:image\" content=\"" + image + "\">")
                + "</head><body><script id=\"__NEXT_DATA__\" type=\"application/json\">" + json
                + "</script></body></html>";
    }
}
