/*
 * The list is nullable, so implementations must handle null as well as an empty list.
 */
package app.ui.listeners.photo.select.query

/**
 * Receives the list a media scan produced: the folders from the loader, or the items mapped from
 * them.
 */
interface ResultCallback<T> {
    fun onResult(list: List<T>?)
}
