package de.prinomex.wallpaperChanger.settings

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.prinomex.wallpaperChanger.WallpaperApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Folder
import unnamed.SingletonComponentImpl

@RunWith(RobolectricTestRunner::class)
class AddFolderTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The media store: two external images in two folders, no internal ones. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                cursor.addRow(arrayOf("/sdcard/DCIM/Camera/a.jpg", "Camera"))
                cursor.addRow(arrayOf("/sdcard/Pictures/b.png", "Pictures"))
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun tickingFoldersChangesTheAlbumAndReturnsOk() {
        val app: WallpaperApp = ApplicationProvider.getApplicationContext()
        val dao = (app.generatedComponent() as SingletonComponentImpl).folderDao()
        Robolectric.setupContentProvider(Media::class.java, "media")
        runBlocking(Dispatchers.IO) {
            (app.generatedComponent() as SingletonComponentImpl).appDatabase().clearAllTables()
            dao.insert(Folder("/old/Gone", 4))
        }
        val scenario = ActivityScenario.launchActivityForResult<AddFolder>(
            Intent(app, AddFolder::class.java).putExtra("album", 4))

        // the media store's folders, then the album's folder that the media store lacks (ticked)
        compose.onNodeWithText("/sdcard/DCIM/Camera").performClick()
        compose.onNodeWithText("Gone").performClick()
        compose.waitUntil(10_000) { runBlocking { dao.folderListForAlbum(4).first() } == listOf("/sdcard/DCIM/Camera") }
        scenario.recreate()
        scenario.onActivity { it.finish() }

        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        assertEquals(4, scenario.result.resultData.getIntExtra("album", 0))
    }
}
