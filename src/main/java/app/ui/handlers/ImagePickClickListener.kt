/*
 * Click handler that opens the gallery picker limited to images, with the camera entry hidden and
 * images loaded through the engine from ImageEngineFactory.
 */
package app.ui.handlers

import android.view.View
import com.taltelin.smcqdybfq.ui.fragment.ChangTuFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.player.release.ImageEngineFactory

/**
 * Opens the picker for up to 9 images. The result goes to ChangTuSelectCallback.
 */
class ImagePickClickListener(private val fragment: ChangTuFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // requireActivity throws if the fragment is not attached when the click arrives, so the
        // picker never opens in that case.
        PictureSelector.create(fragment.requireActivity())
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .setMaxSelectNum(9)
            //图片加载引擎
            .setImageEngine(ImageEngineFactory.createEngine())
            .forResult(ChangTuSelectCallback(fragment))
    }
}
