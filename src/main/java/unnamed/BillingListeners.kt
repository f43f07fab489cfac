/*
 * Connects the billing library's callbacks and the billing dialog's widgets to Settings. Purchase
 * results and the post-connection query both go through record into the purchases table. The
 * connection listener also deletes the albums product when the store no longer lists it. The
 * spinner's listener stores the chosen product in a Ref, and the buy button's listener passes its
 * Ref to checkAlbumPurchase. The details listener starts the purchase flow and closes the dialog,
 * and outcomes reach the user as Settings events or toasts.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.settings.Settings
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.android.billingclient.api.Purchase as StorePurchase

/** Stores what the store reports as bought (state PURCHASED) in the purchases table. */
private suspend fun PurchaseDao.record(purchases: List<StorePurchase>) {
    // Only PURCHASED entries are stored, one row per product id, each with state 1. A purchase of
    // products a and b gives two rows. A missing order id falls back to the purchase token.
    for (purchase in purchases) {
        if (purchase.purchaseState != StorePurchase.PurchaseState.PURCHASED) continue
        for (productId in purchase.products) {
            insert(Purchase(purchase.orderId ?: purchase.purchaseToken, 1, productId, purchase.purchaseTime))
        }
    }
}

/** Kind 6: results of Settings' purchase flows; the outcome goes to the screen's snackbar (events). */
class PurchaseUpdateListener(private val settings: Settings, private val kind: Byte) : PurchasesUpdatedListener {
    /**
     * OK with a list records the purchases and thanks the user, and a cancel gets its own message.
     * Every other code, and OK with a null list, gets the error text.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<StorePurchase>?) {
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                // Without a DAO nothing is recorded and no thanks is emitted.
                val dao = settings.purchaseDao ?: return
                settings.lifecycleScope.launch {
                    dao.record(purchases)
                    settings.events.tryEmit(settings.getString(R.string.purchase_thanks))
                }
            }
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED ->
                settings.events.tryEmit(settings.getString(R.string.purchase_not_completed))
            else -> settings.events.tryEmit(settings.getString(R.string.error_iap))
        }
    }
}

/**
 * Kind 18: once connected, the purchases table is brought in line with the store's: owned products
 * are stored, and the album product is removed when the store no longer lists it.
 */
class BillingConnectionListener(
    private val client: BillingClient,
    private val settings: Settings,
    private val kind: Byte,
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A failed setup leaves the table as it is.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { result, purchases ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryPurchasesAsync
            val dao = settings.purchaseDao ?: return@queryPurchasesAsync
            settings.lifecycleScope.launch {
                dao.record(purchases)
                // Only the albums product is removed; other stored rows stay even if the store
                // omits them. An empty result removes it too.
                if (purchases.none { ComponentLookup.ALBUMS_PRODUCT in it.products }) {
                    dao.delete(ComponentLookup.ALBUMS_PRODUCT)
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
    }
}

/** The billing dialog's buy button: checks and buys the selected product. */
class PurchaseClickListener(
    private val settings: Settings,
    private val selectedProduct: Ref.ObjectRef<Any?>,
    private val repository: PurchaseDao,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The current selection is handed on inside a coroutine on the Settings lifecycle scope.
        settings.lifecycleScope.launch { checkAlbumPurchase(selectedProduct, repository, settings, dialog) }
    }
}

/** The billing dialog's product spinner: selects the product, names it and updates the button. */
class ProductSelectedListener(
    private val selectedProduct: Ref.ObjectRef<Any?>,
    private val label: TextView,
    private val settings: Settings,
    private val repository: PurchaseDao,
    private val button: Button,
    private val spinner: Spinner,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position indexes ComponentLookup.PRODUCTS. The spinner's entries must
        // therefore be in the same order and no more numerous.
        val productId = ComponentLookup.PRODUCTS[position]
        // Set before the coroutine starts, so updateButton and any later reader of the ref see the
        // new product.
        selectedProduct.element = productId
        label.text = spinner.getItemAtPosition(position).toString()
        settings.lifecycleScope.launch { updateButton(repository, productId, selectedProduct, button) }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

/** Kind 0: the product's details arrived; the purchase flow starts and the dialog closes. */
class DetailsResponseListener(
    private val client: BillingClient,
    private val settings: Settings,
    private val dialog: Dialog,
    private val kind: Int,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        // Only the first entry is used. An empty list counts as a failure: it shows the error
        // toast and leaves the dialog open.
        val details = productDetailsList.firstOrNull()
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || details == null) {
            Toast.makeText(settings, R.string.error_iap, Toast.LENGTH_LONG).show()
            return
        }
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
            .build()
        // launchBillingFlow only opens the store's sheet; the purchase result arrives later
        // through PurchasesUpdatedListener.
        val result = client.launchBillingFlow(settings, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Toast.makeText(settings, R.string.error_iap, Toast.LENGTH_LONG).show()
        }
        // The dialog closes after any launch attempt, whether it succeeded or not.
        dialog.dismiss()
    }
}
