/*
 * A one-method callback whose receivers cast the untyped, possibly null result themselves.
 */
package app.video.ui.listeners.media.callback

/**
 * Receives what an asynchronous look-up found (the video tools get an ImageSize), on the main thread.
 */
interface ResultCallback {
    fun onResult(data: Any?)
}
