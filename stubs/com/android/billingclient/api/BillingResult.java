// Stand-in for com.android.billingclient:billing (see BillingClient.java): only the members the app calls.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    /**
     * The message is kept but, unlike the library, cannot be read back.
     */
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    static BillingResult of(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public int getResponseCode() {
        return responseCode;
    }
}
