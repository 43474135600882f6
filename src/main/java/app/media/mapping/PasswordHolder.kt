package app.media.mapping

/**
 * The app's gesture password; empty while none is set.
 */
object PasswordHolder {
    /**
     * Held in memory only; MyApplication reads the stored appPassword into it at start.
     */
    var password: String = ""
}
