package app.photoedit.template

/**
 * What the text editor hands back to the text layer it was opened for.
 */
class TextLayerParams(val content: String, val alpha: Int, val textColor: Int)
