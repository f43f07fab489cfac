/*
 * Runs the AddFolder activity for album 4 against the app's real database and a ContentProvider
 * registered under the media authority. That provider answers with two external images, so the
 * screen lists their parent folders. The album's stored folder, which the media store does not
 * contain, is shown as well, already ticked. The test ticks one media folder, unticks the old one,
 * adds a folder through the tree-picker callback, and waits until the folder DAO holds exactly the
 * expected set. It then checks the result the activity returns after a recreate.
 */
package de.prinomex.wallpaperChanger.settings

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
import org.robolectric.Shadows.shadowOf
import unnamed.Folder
import unnamed.FolderPickedCallback
import unnamed.SingletonComponentImpl

@RunWith(RobolectricTestRunner::class)
class AddFolderTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The media store: two external images in two folders, no internal ones. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
            // Only the external images URI gets rows; any other URI, internal included, gets an
            // empty cursor with the same two columns.
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                cursor.addRow(arrayOf("/sdcard/DCIM/Camera/a.jpg", "Camera"))
                cursor.addRow(arrayOf("/sdcard/Pictures/b.png", "Pictures"))
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Test
    fun tickingFoldersChangesTheAlbumAndReturnsOk() {
        val app: WallpaperApp = ApplicationProvider.getApplicationContext()
        val dao = (app.generatedComponent() as SingletonComponentImpl).folderDao()
        // "media" is the authority that MediaStore URIs use, so the activity's queries reach
        // Media.
        Robolectric.setupContentProvider(Media::class.java, "media")
        // Room refuses database calls on the main thread, so clearing the tables and seeding the
        // album's folder run on IO.
        runBlocking(Dispatchers.IO) {
            (app.generatedComponent() as SingletonComponentImpl).appDatabase().clearAllTables()
            dao.insert(Folder("/old/Gone", 4))
        }
        val scenario = ActivityScenario.launchActivityForResult<AddFolder>(
            Intent(app, AddFolder::class.java).putExtra("album", 4))

        // the media store's folders, then the album's folder that the media store lacks (ticked)
        for (i in 1..500) {
            // Waits up to 500 × 10 ms, idling the main looper each time, until the asynchronously
            // loaded list shows the Camera folder.
            shadowOf(Looper.getMainLooper()).idle()
            if (compose.onAllNodesWithText("/sdcard/DCIM/Camera").fetchSemanticsNodes().isNotEmpty()) break
            Thread.sleep(10)
        }
        compose.onNodeWithText("/sdcard/DCIM/Camera").performClick()
        // Gone starts ticked, so this click unticks it and removes it from the album.
        compose.onNodeWithText("Gone").performClick()
        // the folder-tree picker adds any folder
        val tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "1234-ABCD:Walls/Sea")
        // The callback is called directly with the tree URI, as the picker's result would call it.
        scenario.onActivity { FolderPickedCallback(it, 0).onActivityResult(tree) }
        // Camera is added, Gone is removed and Sea is added; Pictures is never ticked, so it stays
        // out.
        val expected = setOf("/sdcard/DCIM/Camera", "/storage/1234-ABCD/Walls/Sea")
        for (i in 1..500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runBlocking { dao.folderListForAlbum(4).first() }.toSet() == expected) break
            Thread.sleep(10)
        }
        assertEquals(expected, runBlocking { dao.folderListForAlbum(4).first() }.toSet())
        // Recreating before finishing shows that the result is still set after the activity is
        // rebuilt.
        scenario.recreate()
        scenario.onActivity { it.finish() }

        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // The album id passed in comes back in the result.
        assertEquals(4, scenario.result.resultData.getIntExtra("album", 0))
    }
}
