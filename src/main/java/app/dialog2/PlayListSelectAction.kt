package app.dialog2

import com.taltelin.smcqdybfq.bean.MusicBean
import com.taltelin.smcqdybfq.dialog.PlayListDialog

class PlayListSelectAction(
    private val listener: PlayListDialog.OnMusicSelectListener?,
    private val list: List<MusicBean>,
    private val dialog: PlayListDialog
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // getOrNull skips an out-of-range index such as -1 instead of throwing.
        list.getOrNull(index)?.let { listener?.onMusicSelected(it) }
        dialog.dialog?.dismiss()
    }
}
