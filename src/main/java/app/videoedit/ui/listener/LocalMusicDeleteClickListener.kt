/*
 * Passes the tapped row's position to the adapter listener's onItemUsed callback and does nothing
 * else itself.
 */
package app.videoedit.ui.listener

import android.view.View
import com.dalnomex.tools.videoedit.adapter.LocalMusicAdapter

class LocalMusicDeleteClickListener(private val adapter: LocalMusicAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onItemUsed(position)
    }
}
