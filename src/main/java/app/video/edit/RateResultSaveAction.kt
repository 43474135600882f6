/*
 * Save command of the rate-result screen; setValue throws off the main thread, and repeated calls
 * deliver 2 again.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.RateResultViewModel

class RateResultSaveAction(private val viewModel: RateResultViewModel) : Action {
    override fun call() {
        // Command action that sets progress to 2 when invoked.
        viewModel.progress.value = 2
    }
}
