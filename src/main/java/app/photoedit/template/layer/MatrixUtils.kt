/*
 * Reads the uniform scale factor back out of an Android Matrix.
 */
package app.photoedit.template.layer

import android.graphics.Matrix
import kotlin.math.hypot

object MatrixUtils {

    /** The uniform scale of a matrix that scales, rotates and moves. */
    @JvmStatic
    fun getScale(matrix: Matrix): Float {
        val values = FloatArray(9)
        matrix.getValues(values)
        // MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so hypot gives s: rotation 90° at scale 2
        // gives 0 and 2, hence 2.
        return hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y])
    }
}
