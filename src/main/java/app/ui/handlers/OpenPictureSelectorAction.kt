/*
 * Opens the picture library's gallery for up to five images, with no camera entry, using the
 * engine from ImageEngineFactory, and passes the result to MediaPickCallback for the fragment.
 */
package app.ui.handlers

import app.player.release.ImageEngineFactory
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

class OpenPictureSelectorAction(private val fragment: FragmentTools) : Function0<Unit> {
    override fun invoke() {
        PictureSelector.create(fragment.requireActivity())
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .setMaxSelectNum(5)
            .setImageEngine(ImageEngineFactory.createEngine())
            .forResult(MediaPickCallback(fragment))
    }
}
