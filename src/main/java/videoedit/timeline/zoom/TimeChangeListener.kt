package videoedit.timeline.zoom

/**
 * ZoomAnimationEndListener calls onTimeScrolled with the offset after an animation ends.
 */
interface TimeChangeListener : TimeCallback {

    // Called when a fling starts
    fun onFlingStarted()

    // Callback on scroll
    fun onTimeScrolled(time: Long)
}
