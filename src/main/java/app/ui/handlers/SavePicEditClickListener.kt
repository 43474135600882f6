/*
 * Saves the edited picture: renders the edit container to a bitmap, crops it through the crop
 * view, writes it to a .jpg-named file, has it scanned, then shows the success dialog.
 */
package app.ui.handlers

import android.view.View
import app.PathUtils
import app.media.mapping.BitmapSaver
import app.media.mapping.BitmapUtil
import com.taltelin.smcqdybfq.ui.fragment.PicEditFragment
import java.io.File

/**
 * 保存
 */
class SavePicEditClickListener(val fragment: PicEditFragment):View.OnClickListener {
    override fun onClick(v: View) {

        // Each save gets a new timestamped name, e.g. daka_123.jpg.
        fragment.imagePath = PathUtils.getPath("daka_" + System.currentTimeMillis() + ".jpg")
        val bitmap = BitmapUtil.getBitmapFromView(fragment.binding.editContainer)
        // The rendered bitmap is loaded into the crop view before cropping, so the crop applies to
        // the edited picture.
        fragment.binding.cropImageView.setImageBitmap(bitmap)

        val croppedBitmap = fragment.binding.cropImageView.getCroppedBitmap()

        BitmapSaver.saveBitmap(fragment.imagePath, croppedBitmap)
        BitmapUtil.scanFile(
            fragment.requireContext(),
            File(fragment.imagePath)
        )
        // PicEditFinishAction is set before show, so it is in place when the dialog is dismissed.
        fragment.succeedDialog.dismissCallback = PicEditFinishAction(fragment)
        fragment.succeedDialog.show(fragment.requireActivity().supportFragmentManager, null)
    }
}
