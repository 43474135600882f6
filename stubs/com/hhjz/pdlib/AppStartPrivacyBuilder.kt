/*
 * Stand-in for the privacy-consent SDK com.hhjz.pdlib (not served by any registry): only the
 * dialog theme and the agree/disagree callbacks the app implements. The stand-in shows no dialog;
 * BaseAdApp treats the agreement as given and calls agree() on the main screen.
 */
package com.hhjz.pdlib

class AppStartPrivacyBuilder {

    enum class DialogTheme {
        WhiteBgAndBlueBt
    }

    interface AgreeListener {
        fun agree()
        fun disagree()
    }
}
