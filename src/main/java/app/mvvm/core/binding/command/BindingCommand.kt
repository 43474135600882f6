/*
 * Wraps an optional Action; execute does nothing when the action is null.
 */
package app.mvvm.core.binding.command

/** A click command a layout binds to a view through the onClickCommand adapter. */
class BindingCommand<T>(private val action: Action?) {

    fun execute() {
        action?.call()
    }
}
