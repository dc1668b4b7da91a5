/*
 * Gson model of the plan list: a data array of plans, each with a numeric type, a count and a
 * price. CommentsAdapter shows them as "<count> <word>" and "<diamonds> coins". count and diamonds
 * are strings, so they appear exactly as sent and must be parsed before any arithmetic.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The plan list ("selection"): type 1 likes, 2 followers, 3 comments, 4 shares.
 */
public class CommentsResponse {

    @Expose
    @SerializedName("data")
    private List<CommentItem> data;

    public List<CommentItem> getData() {
        return data;
    }

    public void setData(List<CommentItem> data) {
        this.data = data;
    }

    /**
     * One plan: type, count (the quantity asked for) and diamonds (the price in coins).
     */
    public static class CommentItem {

        @Expose
        @SerializedName("type")
        private int type;

        @Expose
        @SerializedName("count")
        private String count;

        @Expose
        @SerializedName("diamonds")
        private String diamonds;

        public int getType() {
            return type;
        }

        public String getCount() {
            return count;
        }

        public String getDiamonds() {
            return diamonds;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setDiamonds(String diamonds) {
            this.diamonds = diamonds;
        }
    }
}
