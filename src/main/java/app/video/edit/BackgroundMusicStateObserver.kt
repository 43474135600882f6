/*
 * Maps integer commands from a LiveData onto actions of the background-music screen: closing,
 * merging the chosen track, starting playback with a progress timer, opening the volume dialog,
 * browsing device audio, or selecting music. A null value does nothing, and so does any value
 * outside 1 to 7. For command 5 it queries MediaStore for audio rows, keeps only files that exist
 * and run longer than one second, and launches LocalMusicActivity with that list through the
 * activity's result launcher.
 */
package app.video.edit

import android.content.Intent
import android.database.Cursor
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.ui.PlayerView
import com.dalnomex.tools.videoedit.BackgroundMusicActivity
import com.dalnomex.tools.videoedit.LocalMusicActivity
import com.dalnomex.tools.videoedit.bean.Music
import com.dalnomex.tools.videoedit.databinding.ActivityVideoBackMusicBinding
import java.io.File
import java.util.ArrayList
import java.util.Timer
import app.videoedit.ui.dialog.VoiceVolumeDialog
import app.common.util.AppUtils
import util.ToastUtils

class BackgroundMusicStateObserver(val activity: BackgroundMusicActivity) : Observer<Int?> {

    /**
     * Each command value has its own branch, and only one branch runs per change.
     */
    override fun onChanged(integer: Int?) {
        if (integer == null) {
            return
        }
        if (integer == 1) {
            activity.finish()
        } else if (integer == 2) {
            val musicPath: String? = activity.musicPath
            // Merging needs a chosen track. A null or empty musicPath only shows a toast.
            if (musicPath == null || musicPath.length == 0) {
                ToastUtils.showToast(activity, "未发现设置新的背景音乐")
            } else {
                activity.mergeAudio()
            }
        } else if (integer == 3) {
            // Command 3 starts the player, hides the status view, then starts a fresh progress
            // timer.
            val player: PlayerView = (activity.viewDataBinding as ActivityVideoBackMusicBinding).rxPlayer
            AppUtils.startPlay(player)
            (activity.viewDataBinding as ActivityVideoBackMusicBinding).statusView.setVisibility(View.GONE)
            activity.progressTimer = Timer()
            // The timer task starts at once and repeats every 100 ms on a new Timer stored in
            // activity.progressTimer.
            activity.progressTimer!!.schedule(BackgroundMusicActivity.PlaybackTimerTask(activity), 0, 100)
        } else if (integer == 4) {
            // The dialog opens with the current music and video volumes, and
            // BackgroundMusicVolumeListener is passed to it as its listener.
            VoiceVolumeDialog(activity.context, activity.musicVolume, activity.videoVolume, BackgroundMusicVolumeListener(activity)).show()
        } else if (integer == 5) {
            // The MediaStore scan below fills this list. If the query fails, the list stays empty
            // and is still sent on.
            val musicList: ArrayList<Music?> = ArrayList<Music?>()
            var cursor: Cursor? = null
            try {
                // Queries every audio row on external storage, sorted by title_key. The null
                // projection asks for all columns.
                cursor = AppUtils.getAppContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title_key")
                // If the cursor is null, the !! throws, and the catch below logs it, leaving the
                // list empty.
                while (cursor!!.moveToNext()) {
                    val path: String = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                    val file: File = File(path)
                    // Rows whose file is missing on disk are skipped before any other column is
                    // read.
                    if (!file.exists()) {
                        continue
                    }
                    val fileName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"))
                    val album = cursor.getString(cursor.getColumnIndexOrThrow("album"))
                    val single = cursor.getString(cursor.getColumnIndexOrThrow("artist"))
                    val size: Long = cursor.getLong(cursor.getColumnIndexOrThrow("_size"))
                    val duration: Int = cursor.getInt(cursor.getColumnIndexOrThrow("duration"))
                    val id: Int = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                    // Skip clips of one second or less
                    if (duration > 1000) {
                        musicList.add(Music(fileName, path, album, single, size, duration))
                    }
                }
            } catch (e: Exception) {
                // Any failure ends the scan early, including a missing column from
                // getColumnIndexOrThrow. Rows added before the failure are kept.
                e.printStackTrace()
            } finally {
                // Closing in finally releases the cursor on success and on failure. The safe call
                // covers a query that never produced a cursor.
                cursor?.close()
            }
            val intent: Intent = Intent(activity.context, LocalMusicActivity::class.java)
            // The list goes under the key "list" and canUse is set to true. The result returns
            // through the activity's resultLauncher, not through this method.
            intent.putParcelableArrayListExtra("list", musicList)
            intent.putExtra("canUse", true)
            activity.resultLauncher.launch(intent)
        } else if (integer == 6) {
            // Commands 6 and 7 both call selectMusic, passing 1 and 2 respectively.
            activity.selectMusic(1)
        } else if (integer == 7) {
            activity.selectMusic(2)
        }
    }
}
