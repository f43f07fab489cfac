package unnamed

import android.content.Context
import androidx.room.Room
import de.prinomex.wallpaperChanger.data.AppDatabase

/** AppDatabase.Companion: builds the app's database; the component keeps the one instance. */
class AppDatabaseCompanion {
    fun build(context: Context): AppDatabase =
        Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, NAME)
            .addMigrations(AppDatabase.MIGRATION_11_12)
            .build()

    companion object {
        const val NAME = "wallpapers.db"
    }
}
