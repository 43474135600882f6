/*
 * On click, asks for confirmation before removing a private image, handing the item and the
 * collect adapter to ImageCollectItemCallback.
 */
package app.ui.handlers

import android.view.View
import app.dialog.ConfirmDialog
import com.taltelin.smcqdybfq.bean.ImageItem
import com.taltelin.smcqdybfq.ui.fragment.ImageCollectFragment

class RemovePrivateImageListener(
    private val item: ImageItem,
    private val adapter: ImageCollectFragment.ImageCollectAdapter
):View.OnClickListener{
    override fun onClick(v: View) {
        // Same argument layout as the note delete dialog: empty title, message, cancel and confirm
        // labels, two flags, callback.
        ConfirmDialog(
            v.context,
            "",
            "确定移除私密图片？",
            "取消", "确定",false,true, ImageCollectItemCallback(item,adapter)
        ).show()
    }


}
