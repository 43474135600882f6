/*
 * A mutable pair of X and Y offsets, both starting at zero.
 */
package app.videoedit.ui.model

class OffsetPair {
    var offsetX: Float = 0f
    var offsetY: Float = 0f
}
