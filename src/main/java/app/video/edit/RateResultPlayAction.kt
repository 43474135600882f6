/*
 * Play command of the rate-result screen; it starts no playback itself and only signals the
 * progress observer.
 */
package app.video.edit

import app.mvvm.core.binding.command.Action
import com.dalnomex.tools.videoedit.RateResultViewModel

class RateResultPlayAction(private val viewModel: RateResultViewModel) : Action {
    override fun call() {
        // setValue must run on the main thread; progress observers receive 4.
        viewModel.progress.value = 4
    }
}
