/*
 * Scans the fragment's outputPath file through BitmapUtil and then finishes the host activity;
 * both calls need the fragment attached.
 */
package app.ui.handlers

import app.media.mapping.BitmapUtil
import com.taltelin.smcqdybfq.ui.fragment.ChangTuFragment
import java.io.File

class DeleteFileAndExitAction(val fragment: ChangTuFragment) : () -> Unit {
    override fun invoke() {
        BitmapUtil.scanFile(fragment.requireContext(), File(fragment.outputPath))
        fragment.requireActivity().finish()
    }
}
