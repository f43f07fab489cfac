package unnamed

import android.app.Dialog
import android.widget.Button
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.settings.Settings
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

/** Whether the purchases table holds a bought (state 1) row of the product. */
suspend fun PurchaseDao.isOwned(productId: String): Boolean =
    getAll().first().any { it.productId == productId && it.state == 1 }

suspend fun checkAlbumPurchase(
    selectedProduct: Ref.ObjectRef<Any?>,
    repository: PurchaseDao,
    settings: Settings,
    dialog: Dialog
) {
    if (selectedProduct.element == ComponentLookup.ALBUMS_PRODUCT) {
        // An owned album product is not sold again.
        if (repository.isOwned(ComponentLookup.ALBUMS_PRODUCT)) {
            Toast.makeText(settings, R.string.album_bought_already, Toast.LENGTH_LONG).show()
            return
        }
    }

    val productId = selectedProduct.element as String?
    val billingClient = settings.billingClient
    try {
        // The library's builders check the product id and type and the non-empty list.
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // A null client throws IllegalStateException here, which the catch below turns into the
        // general error toast.
        checkNotNull(billingClient)
        billingClient.queryProductDetailsAsync(params, DetailsResponseListener(billingClient, settings, dialog, 0))
    } catch (_: Exception) {
        if (billingClient != null && billingClient.isReady) {
            Toast.makeText(settings, R.string.error_iap, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(settings, R.string.error_general, Toast.LENGTH_LONG).show()
        }
    }
}

suspend fun updateButton(
    repository: PurchaseDao,
    productId: String,
    selectedProduct: Ref.ObjectRef<Any?>,
    button: Button
) {

    val isOwned = repository.isOwned(productId)

    // Ownership is queried for every product, but the button changes only for the one that is
    // currently selected.
    if (productId == selectedProduct.element) {
        if (isOwned) {
            button.setText(R.string.album_bought_already)
            button.isEnabled = false
        } else {
            button.setText(R.string.button_buy)
            button.isEnabled = true
        }
    }
}
