/*
 * Shows a message id through the host's messages or as a platform Toast.
 */
package unnamed

import android.widget.Toast

public suspend fun showToastMessage(host: ToastHost, messageId: Int): Any? {
    return host.messages.show(messageId)
}

public suspend fun showLongOrShortToast(holder: ServiceTarget, messageId: Int, longToast: Boolean) {
    // The duration values 1 and 0 are Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
    Toast.makeText(holder.context, messageId, if (longToast) 1 else 0).show()
}
