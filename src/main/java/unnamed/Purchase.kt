package unnamed

/** A row of the purchases table. */
data class Purchase(
    @JvmField val orderId: String,
    @JvmField val state: Int,
    @JvmField val productId: String,
    @JvmField val time: Long,
)
