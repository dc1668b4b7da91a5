/*
 * Gson model of the scratch-card reply: a boolean success, false when missing, and the cards under
 * the key scratche. Each card has an id, a title, an advertise text, an integer coin reward read
 * through getDiamonds, a show_ads value kept as text, and a note. The list stays null if its key
 * is absent, so callers check it before looping.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The user's unused scratch cards ("user-scratche").
 */
public class ScratcheResponse {

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("scratche")
    private List<ScratcheItem> scratches;

    public boolean isSuccess() {
        return success;
    }

    public List<ScratcheItem> getScratches() {
        return scratches;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setScratches(List<ScratcheItem> scratches) {
        this.scratches = scratches;
    }

    /**
     * One card: id, title, ad kind, coins, ad flag and note.
     */
    public static class ScratcheItem {

        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("advertise")
        private String advertise;

        @Expose
        @SerializedName("coin")
        private int diamonds;

        @Expose
        @SerializedName("show_ads")
        private String showAds;

        @Expose
        @SerializedName("note")
        private String note;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAdvertise() {
            return advertise;
        }

        public int getDiamonds() {
            return diamonds;
        }

        public String getShowAds() {
            return showAds;
        }

        public String getNote() {
            return note;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAdvertise(String advertise) {
            this.advertise = advertise;
        }

        public void setDiamonds(int diamonds) {
            this.diamonds = diamonds;
        }

        public void setShowAds(String showAds) {
            this.showAds = showAds;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
