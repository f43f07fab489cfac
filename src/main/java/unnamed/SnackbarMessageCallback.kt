package unnamed

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Kind 12: shows a message of the albums page in the snackbar. */
class SnackbarMessageCallback(
    private val scope: CoroutineScope,
    private val snackbar: SnackbarHostState,
    private val kind: Byte,
) : (String) -> Unit {
    override fun invoke(message: String) {
        scope.launch { snackbar.showSnackbar(message) }
    }
}
