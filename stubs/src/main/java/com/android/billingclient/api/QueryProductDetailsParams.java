package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's QueryProductDetailsParams: the product ids to look up; is its own builder. */
public class QueryProductDetailsParams {
    List<Product> products;

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        products = productList;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    /** One product id (all products here are in-app). */
    public static class Product {
        String id;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String productId) {
            id = productId;
            return this;
        }

        public Product setProductType(String productType) {
            return this;
        }

        public Product build() {
            return this;
        }
    }
}
