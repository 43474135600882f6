/*
 * Clears the selected state of the given view when invoked.
 */
package app.ui.handlers

import android.view.View

class DeselectViewLambda(val view: View):Function0<Unit> {
    override fun invoke() {
        view.isSelected = false
    }
}
