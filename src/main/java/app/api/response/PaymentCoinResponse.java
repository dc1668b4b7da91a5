/*
 * Gson model of the coin-pack list: an items array where each pack has a display name, a coin
 * amount, a product id and a price. coin is an int, so it can be used in arithmetic directly and
 * reads 0 when missing. price stays text and is shown exactly as sent.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Coin packs on sale ("payment-coin").
 */
public class PaymentCoinResponse {

    @Expose
    @SerializedName("items")
    private List<DiamondItem> items;

    public List<DiamondItem> getItems() {
        return items;
    }

    public void setItems(List<DiamondItem> items) {
        this.items = items;
    }

    /**
     * One pack: name, coins, store product id and price text.
     */
    public static class DiamondItem {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("coin")
        private int coin;

        @Expose
        @SerializedName("product_id")
        private String productId;

        @Expose
        @SerializedName("price")
        private String price;

        public String getName() {
            return name;
        }

        public int getCoin() {
            return coin;
        }

        public String getProductId() {
            return productId;
        }

        public String getPrice() {
            return price;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
