package unnamed

public class DataStoreUpdater(
    public val mutex: CancellableMutex,
    public val initializer: DataStoreInitializer,
    public val migrations: ResultHolder,
    public val corruptionHandler: CorruptionHandler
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
            val newData = transform(migrations.value)
            // Only write when the transform actually changed the data.
            if (newData != migrations.value) {
                // The write happens first, so a failed write leaves migrations.value unchanged.
                corruptionHandler.writeData(newData, false)
                migrations.value = newData
            }
            return migrations.value
        } finally {
            mutex.unlock(null)
        }
    }
}
