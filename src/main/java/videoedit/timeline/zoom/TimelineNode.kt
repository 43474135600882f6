/*
 * Node for a singly linked chain; a null next ends it.
 */
package videoedit.timeline.zoom

class TimelineNode {
    var next: TimelineNode? = null
}
