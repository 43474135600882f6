package app.thumb

import java.util.Arrays

// Holds no state, so every instance equals every other
class ThumbVo {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        return o is ThumbVo
    }

    /**
     * A constant hash keeps hashCode consistent with equals, which treats every instance as equal.
     */
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "ThumbVo(bitmapByte=" + Arrays.toString(null as ByteArray?) + ", positionL=" + 0L + ")"
    }
}
