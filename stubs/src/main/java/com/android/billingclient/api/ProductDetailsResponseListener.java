package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's ProductDetailsResponseListener: gets the store's products. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);
}
