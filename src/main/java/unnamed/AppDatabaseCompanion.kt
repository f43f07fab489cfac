package unnamed

import android.content.Context
import androidx.room.Room
import de.prinomex.wallpaperChanger.data.AppDatabase

/** AppDatabase.Companion: the one database of the app. */
class AppDatabaseCompanion {
    @Volatile
    private var instance: AppDatabase? = null

    fun get(context: Context): AppDatabase =
        instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, NAME)
                .addMigrations(AppDatabase.MIGRATION_11_12)
                .build()
                .also { instance = it }
        }

    companion object {
        const val NAME = "wallpapers.db"
    }
}
