package app.photoedit.template

/**
 * These are plain constructor parameters, not properties, so the values cannot be read back later.
 */
class TextLayerParams(content: String, alpha: Int, textColor: Int)
