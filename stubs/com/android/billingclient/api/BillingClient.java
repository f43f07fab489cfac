// Stand-in for com.android.billingclient:billing (Google Play Billing Library 7.x), which needs the
// Play Store's billing service and cannot be had here. Only the members the app calls. It connects,
// lists the products it is asked for, and every purchase flow ends without a purchase (unpaid):
// onPurchasesUpdated gets USER_CANCELED. Only a test's own call to StandInBilling.reportPurchase
// makes it report a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchases;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchases = params;
            return this;
        }

        public BillingClient build() {
            // The library's checks and messages.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchases == null || !pendingPurchases.oneTimeProducts) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new StandInBilling(listener);
        }
    }

    /** The stand-in client. Answers are posted to the main thread, as the library does. */
    public static final class StandInBilling extends BillingClient {
        private static final List<StandInBilling> clients = new ArrayList<>();
        private static final List<Purchase> owned = new ArrayList<>();

        private final PurchasesUpdatedListener listener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean ready;

        StandInBilling(PurchasesUpdatedListener listener) {
            this.listener = listener;
            synchronized (clients) {
                clients.add(this);
            }
        }

        /**
         * Test hook: the store reports a completed purchase to every client, as after a paid
         * flow, and lists it from then on in queryPurchasesAsync. Nothing in the app calls this.
         */
        public static void reportPurchase(Purchase purchase) {
            List<StandInBilling> all;
            synchronized (clients) {
                owned.add(purchase);
                all = new ArrayList<>(clients);
            }
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            for (StandInBilling client : all) {
                client.listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""), list);
            }
        }

        /** Test hook: forget clients and purchases between tests. */
        public static void reset() {
            synchronized (clients) {
                clients.clear();
                owned.clear();
            }
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Connecting always succeeds here and onBillingServiceDisconnected is never called,
            // unlike the library, whose setup result depends on the Play Store's billing service.
            main.post(() -> {
                ready = true;
                stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
            });
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
            List<ProductDetails> details = new ArrayList<>();
            // Every requested id comes back as a product with no price or offers; the library
            // returns only products the store knows, so an unknown id is left out there.
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
            main.post(() -> detailsListener.onProductDetailsResponse(
                    BillingResult.of(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, ""),
                    ready ? details : new ArrayList<>()));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!ready) {
                return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
            }
            // The flow "opens" and ends unpaid.
            main.post(() -> listener.onPurchasesUpdated(
                    BillingResult.of(BillingResponseCode.USER_CANCELED, "No billing service here."), null));
            return BillingResult.of(BillingResponseCode.OK, "");
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
            List<Purchase> list;
            synchronized (clients) {
                // The query's product type is ignored and readiness is not checked, so every
                // reported purchase comes back with OK; the library filters by type and answers
                // SERVICE_DISCONNECTED when not connected.
                list = new ArrayList<>(owned);
            }
            main.post(() -> purchasesListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), list));
        }
    }
}
