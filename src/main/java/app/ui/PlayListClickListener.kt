/*
 * Opens the stored playlist as a full-width bottom dialog, scrolled to the track now playing. It
 * reads the list from the preference store, builds a new PlayListDialog on each click, inflates
 * its binding and Dialog, wires the close button and a list adapter whose taps go to a select
 * listener for the activity, then shows the window and restyles it.
 */
package app.ui

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog2.PlayListCloseListener
import app.dialog2.PlayListSelectAction
import app.media.mapping.PreferenceStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltelin.smcqdybfq.bean.MusicBean
import com.taltelin.smcqdybfq.databinding.DlalogPlayListBinding
import com.taltelin.smcqdybfq.dialog.PlayListDialog
import com.taltelin.smcqdybfq.ui.PlayMusicActivity

class PlayListClickListener(private val activity:PlayMusicActivity) : View.OnClickListener {
    override fun onClick(v: View) {

            showNewListPop(v)
    }
    private fun showNewListPop(anchorView: View) {
        val musicList =  PreferenceStore.getPlaylist(anchorView.context)

        val popup = PlayListDialog(anchorView.context)
        // The index is -1 unless a track with the current id is in the list and the activity is
        // playing; then no scroll happens.
        val index = musicList.indexOfFirst { music ->
            music.id == activity.currentMusic?.id&&activity.isPlaying
        }

        val listener = PlayListSelectListener(activity)
        // the dialog and its binding are only built the first time
        if (popup.dialog == null) {
            popup.binding = DlalogPlayListBinding.inflate(LayoutInflater.from(popup.context), null, false)
            val dialog = Dialog(popup.context)
            popup.dialog = dialog
            dialog.setContentView(popup.binding!!.root)
            popup.dialog?.setCanceledOnTouchOutside(true)
            popup.dialog?.setCancelable(true)
        }
        popup.binding?.close?.setOnClickListener(PlayListCloseListener(popup))
        popup.binding?.playList?.layoutManager = LinearLayoutManager(popup.context)
        popup.binding?.playList?.let {
            // Each open builds a new adapter from the list just read, so changes to the stored
            // playlist show up.
            val adapter: BaseQuickAdapter<MusicBean, BaseViewHolder> =
                PlayListDialog.PlayListAdapter(PlayListSelectAction(listener, musicList, popup))
            adapter.setList(musicList)
            it.adapter = adapter
        }
        if (index in musicList.indices) {
            popup.binding?.playList?.scrollToPosition(index)
        }
        popup.dialog!!.show()
        // Window attributes are set after show(), with the background drawable cleared, so the
        // dialog spans the full width at the bottom.
        popup.dialog!!.window?.let { window ->
            window.setBackgroundDrawable(null)
            val attributes = window.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.setGravity(Gravity.BOTTOM)
            window.attributes = attributes
        }
    }
}
