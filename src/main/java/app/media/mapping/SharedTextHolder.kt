package app.media.mapping

/**
 * 全局共享的文本
 */
object SharedTextHolder {
    /**
     * Process-wide and not persisted; starts empty after every process restart.
     */
    var sharedText: String = ""
}
