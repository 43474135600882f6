package app.ui

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.dialog.ConfirmDialog
import app.media.mapping.BitmapSaver
import app.monitor.DimensionUtils
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.ui.PhotoDiyActivity
import com.kwad.sdk.R as KwadR
import util.ToastUtils

/**
 * Saves saveView as an image and confirms with a dialog.
 */
class PhotoDiySaveListener(private val activity:PhotoDiyActivity):View.OnClickListener {

    override fun onClick(v: View) {
        val file = BitmapSaver.saveViewAsImage(activity.mViewDataBinding.saveView)
        // Only a returned file is scanned into the gallery; without one the user is told the save
        // failed and no saved dialog is shown.
        if (file != null) {
            BitmapSaver.scanFileToGallery(activity,file)
        } else {
            ToastUtils.showToast(activity, "保存失败")
            return
        }
        val dialog: Dialog = ConfirmDialog(activity, "", "图片已保存", "", "我知道了", false, true, PhotoDiyCallback(activity))
        // Restyled before show(). If sure_btn is missing from the layout, this step is skipped.
        dialog.findViewById<TextView>(R.id.sure_btn)?.let{
            it.setBackgroundResource(R.drawable.bg_deep_gray)
            it.setTextColor(DimensionUtils.getColorCompat(KwadR.color.white, it.context))
        }

        dialog.show()

    }
}
