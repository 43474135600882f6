/*
 * Chooses the branch EditLayer takes for drawing, moving and hit testing.
 */
package app.photoedit.template.layer

/** What a layer of the photo editor draws: a freehand stroke, a text, an arrow or a filled rectangle. */
enum class LayerType {
    CUSTOM,
    TEXT,
    ARROW,
    RECT
}
