/*
 * Sets the view model's page selection to 0 when the action runs.
 */
package app.ui

import com.taltelin.smcqdybfq.ui.MainViewModel
import app.mvvm.core.binding.command.Action

class SelectMainTab0(private val viewModel: MainViewModel):Action {

    override fun call() {
        viewModel.pageSelection.value = 0

    }
}
