/*
 * A no-argument notification; the new position is not passed along.
 */
package app.thumb.callback

/** Told when the first visible thumbnail of the strip changes. */
interface ThumbListener {
    fun onPositionChanged()
}
