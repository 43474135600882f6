/*
 * Function object that tells a timeline listener the timeline has stopped.
 */
package videoedit.timeline.zoom

object ListenerCancelAction : (TimeLineValue.TimeLineListener) -> Unit {
    override fun invoke(controller: TimeLineValue.TimeLineListener) {
        controller.onTimeLineStopped()
    }
}
