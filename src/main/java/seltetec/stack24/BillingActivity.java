/*
 * Connects Google Play Billing to the game for one-time in-app products. onCreate builds the
 * client with this activity as the purchase listener; once connected, queryItems loads details for
 * every entry in mIProducts, builds the price string and schedules a restore 5 seconds later.
 * startPurchase launches the store flow and results arrive in onPurchasesUpdated. Both
 * onPurchasesUpdated and restorePurchase pass each owned product to handlePurchase, which tells
 * the game on the GL thread and may disable ads. acknowledgePurchase consumes or acknowledges the
 * token and reports revenue to Adjust and Firebase.
 */
package seltetec.stack24;

import android.os.Bundle;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import seltetec.ads.AdsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.axmol.lib.AxmolEngine;

public abstract class BillingActivity extends GameActivity implements PurchasesUpdatedListener {

    /**
     * Guard that makes restorePurchase ignore further calls for 5 seconds after one starts.
     */
    boolean mRestoringPurchase = false;
    private BillingClient mBillingClient = null;
    /**
     * Null until the first successful details query; the purchase, restore and revenue code all
     * read it.
     */
    private List<ProductDetails> mProductDetails = null;

    /**
     * Product prices as productId:formattedPrice pairs joined by &, e.g. a:$0.99&b:$4.99; empty
     * until details load.
     */
    private String mLocalizedPrice = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pending purchases are enabled for one-time products, which is why onPurchasesUpdated has
        // a PENDING branch.
        this.mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).setListener(this).build();
        this.mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResponse) {
                // Product details are queried only after a successful setup; any other result
                // leaves mProductDetails null.
                if (billingResponse.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryItems();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void queryItems() {
        List<QueryProductDetailsParams.Product> skuDetailsList = new ArrayList<>();
        // Every product is queried as a one-time INAPP product by its sku.
        for(IProduct product : mIProducts){
            skuDetailsList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(product.sku).setProductType(BillingClient.ProductType.INAPP).build());
        }
        QueryProductDetailsParams skuDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(skuDetailsList).build();
        mBillingClient.queryProductDetailsAsync(skuDetailsParams, (billingResult, productDetails) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                mProductDetails = productDetails;
                mLocalizedPrice = "";
                for (ProductDetails productDetail : productDetails) {
                    // requireNonNull throws if a product has no one-time offer details.
                    mLocalizedPrice += productDetail.getProductId() + ":"
                            + Objects.requireNonNull(productDetail.getOneTimePurchaseOfferDetails()).getFormattedPrice() + "&";
                }
                // drop the trailing '&'
                if (mLocalizedPrice.length() > 10) {
                    mLocalizedPrice = mLocalizedPrice.substring(0, mLocalizedPrice.length() - 1);
                }
                // The automatic restore waits 5 seconds and is skipped if the activity has been
                // destroyed by then.
                this.runDelayed(() -> {
                    if (!BillingActivity.this.isDestroyed() && this.mProductDetails != null) {
                        restorePurchase();
                    }
                }, 5000);
            }
        });
    }

    public String getLocalizedPrice(){
        return mLocalizedPrice;
    }

    public void startPurchase(String productId) {
        this.run(() -> {
            // Err1 means product details never loaded; Err2 means the requested id is not among
            // them, with ids matched case-insensitively.
            if(this.mProductDetails == null){
                alert("Unable to complete your purchase! Err1");
                return;
            }
            ProductDetails productDetails = null;
            for(ProductDetails details : this.mProductDetails){
                if(details.getProductId().equalsIgnoreCase(productId)) {
                    productDetails = details;
                    break;
                }
            }
            if(productDetails == null){
                alert("Unable to complete your purchase! Err2");
                return;
            }
            List<BillingFlowParams.ProductDetailsParams> productDetailsParams = Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams).build();
            mBillingClient.launchBillingFlow(this, billingFlowParams);
        });
    }

    @Override
    public void restorePurchase() {
        this.run(() -> {
            // A second call within 5 seconds returns here; the delayed task scheduled just below
            // clears the flag.
            if (this.mRestoringPurchase) {
                return;
            }
            this.mRestoringPurchase = true;
            this.runDelayed(() -> this.mRestoringPurchase = false, 5000);
            // The guard is set before this check, so even a failed restore blocks further restores
            // for 5 seconds.
            if(this.mProductDetails == null){
                alert("Unable to restore your purchase!");
                return;
            }
            this.mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (billingResult, purchases) -> {
                // Only PURCHASED entries are passed to handlePurchase, once per product id,
                // without the one-second spacing used in onPurchasesUpdated.
                for (final Purchase purchase : purchases) {
                    if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        for(String product: purchase.getProducts()){
                            IProduct iProduct = this.getIProduct(product);
                            handlePurchase(product, purchase.getOriginalJson(), iProduct.consumable);
                        }
                    }
                }
            });
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A user cancel ends silently; an already owned item only shows a prompt to restore.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            return;
        }
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            this.alert("Already purchased! Please try restore purchase!");
            return;
        }
        if (purchases != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            int i= 0;
            for (final Purchase purchase : purchases) {
                // Pending purchases are not granted here; the message asks the user to restore
                // later.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    this.alert("Your purchase isn't completed successfully. Please try restore purchase after sometime.");
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Runnable r = () -> {
                        for(String sku : purchase.getProducts()) {
                            IProduct product = getIProduct(sku);
                            this.handlePurchase(sku, purchase.getOriginalJson(), product.consumable);
                        }
                    };
                    // Purchased entries are spaced one second apart, e.g. the first runs at 1000
                    // ms and the second at 2000 ms; the counter counts only PURCHASED entries.
                    i++;
                    runDelayed(r, i * 1000L);
                }
            }
        } else {
            this.alert("Unable to complete your purchase! BillingResponseCode:"+billingResult.getResponseCode());
        }
    }

    public void acknowledgePurchase(final String purchaseToken, final String sku, final boolean skipRevenue) {
        this.run(() -> {
            // Consumable products are consumed so they can be bought again, and all others are
            // acknowledged; the results of both calls are ignored.
            if (getIProduct(sku).consumable) {
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                this.mBillingClient.consumeAsync(consumeParams, (billingResult, consumedToken) -> {
                });
            } else {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                this.mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                });
            }
            // With skipRevenue set, the token is still consumed or acknowledged, but no revenue is
            // reported.
            if(skipRevenue){
                return;
            }
            ProductDetails productDetails = null;
            for(ProductDetails details : this.mProductDetails){
                // This lookup is case-sensitive, unlike the one in startPurchase; an unknown sku
                // reports nothing.
                if(details.getProductId().equals(sku)) {
                    productDetails = details;
                    break;
                }
            }
            if(productDetails == null){
                return;
            }
            String currency = Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getPriceCurrencyCode();
            // Price micros are converted to currency units, e.g. 990000 gives 0.99.
            double value = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros()/1000000.0;
            // The same value and currency go to one Adjust revenue event and two Firebase events.
            AdjustManager.trackRevenueEvent("kc1pfh", value, currency);
            Bundle bundle = new Bundle();
            bundle.putDouble("value", value);
            bundle.putString("currency", currency);
            FirebaseManager.trackEvent("gplay_purchase", bundle);
            FirebaseManager.trackEvent("iap_proxy1", bundle);
        });
    }

    /**
     * Does not acknowledge or consume the purchase; acknowledgePurchase does that.
     */
    private void handlePurchase(String productId, String json, boolean consumable)
    {
        final IProduct iProduct = getIProduct(productId);
        // The purchase JSON and the consumable flag reach the game through JNIHelper on the GL
        // thread.
        AxmolEngine.runOnGLThread(() -> {
            JNIHelper.handlePurchase(json, consumable);
        });
        // Ads are turned off for any non-consumable product and for product types named Remove Ads
        // or VIP, compared case-insensitively.
        if (!consumable || iProduct.type.equalsIgnoreCase("Remove Ads") || iProduct.type.equalsIgnoreCase("VIP")) {
            AdsManager.setAdsEnabled(false);
        }
    }
}
