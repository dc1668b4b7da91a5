/*
 * Gson model of the quiz reward reply. The new balance sits in result.coin as text, so callers
 * null-check getResult before reading it and parse the coin string before doing arithmetic.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to "quiz-coin": a "result" object with the new balance.
 */
public class QuizCoinResponse {

    @Expose
    @SerializedName("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The new coin balance.
     */
    public static class Result {

        @Expose
        @SerializedName("coin")
        private String coin;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
