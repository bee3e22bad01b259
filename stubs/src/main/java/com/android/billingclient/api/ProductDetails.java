package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/** Stand-in for Play Billing's ProductDetails: a product of the in-memory store and its price. */
public class ProductDetails {
    private final String productId;
    private final double price;
    private final String currencyCode;

    ProductDetails(String productId, double price, String currencyCode) {
        this.productId = productId;
        this.price = price;
        this.currencyCode = currencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return new OneTimePurchaseOfferDetails();
    }

    public class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            // Play Billing gives the store's formatted price; here US formatting is used, so 1.99
            // in USD gives $1.99.
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setCurrency(Currency.getInstance(currencyCode));
            return format.format(price);
        }

        public String getPriceCurrencyCode() {
            return currencyCode;
        }

        public long getPriceAmountMicros() {
            return Math.round(price * 1e6);
        }
    }
}
