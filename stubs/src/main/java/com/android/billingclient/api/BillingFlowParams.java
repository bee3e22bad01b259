package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's BillingFlowParams: the product to buy; is its own builder. */
public class BillingFlowParams {
    List<ProductDetailsParams> products;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
        products = productDetailsParamsList;
        return this;
    }

    /**
     * Unlike Play Billing's separate Builder, build returns this object, so later setter calls
     * still change it.
     */
    public BillingFlowParams build() {
        return this;
    }

    public static class ProductDetailsParams {
        ProductDetails details;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            details = productDetails;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }
}
