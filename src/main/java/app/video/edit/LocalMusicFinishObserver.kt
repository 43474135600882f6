/*
 * Closes LocalMusicActivity when the observed value is 1; null and every other value are ignored.
 */
package app.video.edit

import androidx.lifecycle.Observer
import com.dalnomex.tools.videoedit.LocalMusicActivity

class LocalMusicFinishObserver(private val activity: LocalMusicActivity) : Observer<Int?> {
    override fun onChanged(integer: Int?) {
        if (integer == 1) activity.finish()
    }
}
