/*
 * Collects thumbnail metadata from an InfoSource. The init block calls init, reads width and
 * height, calls prepare, then reads rotation, titles and frame count. hasFlag is read while
 * properties initialize, before init() runs.
 */
package app.thumb

import lib.DefaultInfoSource
import lib.info.InfoSource

//缩略图信息
class ThumbInfo {
    var position = 0
    var offset = 0
    var processor: InfoSource = DefaultInfoSource()
    var hasFlag: Boolean = processor.hasFlag()
    var width = 0
    var height = 0
    var rotation = 0
    var title: String? = null
    var subtitle: String? = null
    var frameCount = 0
    init {
        processor.init()
        width = processor.width()
        height = processor.height()
        processor.prepare()
        rotation = processor.rotation()
        title = processor.title()
        subtitle = processor.subtitle()
        frameCount = processor.frameCount()
    }
}
