package videoedit.timeline.zoom

/**
 * Base of TimeChangeListener, which adds fling and scroll callbacks.
 */
interface TimeCallback {
    // Called with the current time
    fun onTimeChanged(value: Long)
}
