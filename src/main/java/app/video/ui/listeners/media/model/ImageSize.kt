package app.video.ui.listeners.media.model

/**
 * A video's display size in pixels and its duration in milliseconds.
 */
class ImageSize(val width: Int, val height: Int, val duration: Long)
