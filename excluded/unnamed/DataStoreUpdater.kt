package unnamed

public class DataStoreUpdater(
    public val mutex: CancellableMutex,
    public val initializer: DataStoreInitializer,
    public val currentData: ResultHolder,
    public val dataStore: DataStoreImpl
) {
    public suspend fun updateData(transform: UpdateAction): Any? {
        // The lock keeps concurrent read-transform-write cycles from interleaving. finally
        // releases it even if the transform or write throws.
        mutex.lock()
        try {
            // Updates are only allowed during initialization.
            if (initializer.isComplete) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }
            val newData = transform(currentData.value)
            // Only write when the transform actually changed the data.
            if (newData != currentData.value) {
                // The write happens first, so a failed write leaves currentData.value unchanged.
                dataStore.writeData(newData, false)
                currentData.value = newData
            }
            return currentData.value
        } finally {
            mutex.unlock(null)
        }
    }
}
