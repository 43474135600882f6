/*
 * Holds one nullable Uri; equality, hashing and copy come from the data class.
 */
package app.ui.handlers

import android.net.Uri

data class BitmapUriItem(
    val uri: Uri?
) {
    override fun toString(): String = "Item(bitmapuri=$uri)"
}
