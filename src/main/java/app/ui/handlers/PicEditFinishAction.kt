/*
 * Callback that passes the edited image file at the fragment's imagePath to BitmapUtil.scanFile,
 * then finishes the host activity.
 */
package app.ui.handlers

import app.media.mapping.BitmapUtil
import com.taltelin.smcqdybfq.ui.fragment.PicEditFragment
import java.io.File

class PicEditFinishAction(private val fragment: PicEditFragment) : () -> Unit {
    override fun invoke() {
        BitmapUtil.scanFile(fragment.requireContext(), File(fragment.imagePath))
        fragment.requireActivity().finish()
    }

}
