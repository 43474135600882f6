/*
 * Pause command of the rate-result screen; setValue throws if it is called off the main thread.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.RateResultViewModel

class RateResultPauseAction(private val viewModel: RateResultViewModel) : Action {
    override fun call() {
        // Command action that sets progress to 3 when invoked.
        viewModel.progress.value = 3
    }
}
