package app.dialog2

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.media.RingtoneManager
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.taltelin.smcqdybfq.R
import java.io.File
import java.io.IOException
import java.net.URL
import java.net.URLDecoder

/**
 * Shows itself while it saves the audio into the phone's Ringtones folder, adds the file to the
 * media store and makes it the phone's ringtone; then closes and tells callback whether it worked.
 */
class AudioPlayDialog(
    context: Context,
    private val audioUrl: String?,
    private val callback: (Boolean) -> Unit
) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_audio_play)
        setCancelable(false)
        show()
        Thread { download() }.start()
    }

    private fun download() {
        var file: File? = null
        var type: String? = null
        try {
            val connection = URL(audioUrl).openConnection()
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES)
            dir.mkdirs()
            val out = File(dir, URLDecoder.decode(connection.url.path.substringAfterLast('/'), "UTF-8"))
            connection.getInputStream().use { input -> out.outputStream().use { input.copyTo(it) } }
            type = connection.contentType
            file = out
        } catch (e: IOException) {
            android.util.Log.d("AudioPlayDialog", "download of $audioUrl failed: $e")
        }
        Handler(Looper.getMainLooper()).post { setRingtone(file, type) }
    }

    private fun setRingtone(file: File?, type: String?) {
        val uri = file?.let {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, it.absolutePath)
            values.put(MediaStore.MediaColumns.TITLE, it.nameWithoutExtension)
            values.put(MediaStore.MediaColumns.MIME_TYPE, type)
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true)
            context.contentResolver.insert(MediaStore.Audio.Media.getContentUriForPath(it.absolutePath)!!, values)
        }
        if (uri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri)
        }
        dismiss()
        callback(uri != null)
    }
}
