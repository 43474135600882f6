package app.video.edit

/**
 * The look text marks start with.
 */
object StickerDefaults {
    /** No default style attribute: the mark is drawn as StickerTextView sets itself up. */
    const val DEFAULT_STYLE = 0
}
