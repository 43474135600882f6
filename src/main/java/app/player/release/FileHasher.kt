/*
 * Computes the MD5 of a file's contents as a lowercase hex string by streaming it through a
 * MessageDigest in 1 KB chunks. A null or empty path, or any Exception while opening or reading,
 * yields null after printing the stack trace. Other Throwables close the stream and are rethrown.
 */
package app.player.release

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest

object FileHasher {

    @JvmStatic
    @Throws(IOException::class)
    fun fileMd5(filePath: String?): String? {
        if (filePath.isNullOrEmpty()) return null

        var fis: FileInputStream? = null
        val buffer = ByteArray(1024)
        val digest: MessageDigest

        try {
            digest = MessageDigest.getInstance("MD5")
            fis = FileInputStream(File(filePath))

            var read = fis.read(buffer)
            // read returns -1 at end of file; each chunk feeds only its read bytes, so a short
            // last chunk adds no stale buffer data.
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = fis.read(buffer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fis?.close()
            return null
        } catch (e: Throwable) {
            fis?.close()
            throw e
        }

        // a failing close is passed on to the caller
        fis?.close()

        val md5Bytes = digest.digest()
        if (md5Bytes.isEmpty()) return null

        val sb = StringBuilder("")
        for (b in md5Bytes) {
            // Masking with 0xFF stops sign extension: byte -1 becomes ff rather than ffffffff.
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            // Appends the digit 0 so every byte is two hex characters, e.g. 0x0a becomes 0a, not
            // a.
            if (hex.length == 1) sb.append(0)
            sb.append(hex)
        }

        return sb.toString()
    }
}
