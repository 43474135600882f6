/*
 * A single no-argument callback that BindingCommand runs when executed.
 */
package app.mvvm.core.binding.command

/** What a bound view runs when it is clicked. */
interface Action {
    fun call()
}
