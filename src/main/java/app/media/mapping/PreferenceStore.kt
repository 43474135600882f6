package app.media.mapping

import android.content.Context
import com.google.gson.Gson
import com.taltelin.smcqdybfq.bean.AudioHistoryData
import com.taltelin.smcqdybfq.bean.MusicBean

/**
 * The app's one preference store (JUZHEN_Account_DATA): saved lists, password, first-run flag and
 * the music play list.
 */
object PreferenceStore {
    private const val FILE = "JUZHEN_Account_DATA"

    /** The stored value of key, or default when nothing is stored; default's type picks the getter. */
    @JvmStatic
    fun get(context: Context, key: String, default: Any): Any {
        val sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        return when (default) {
            is Int -> sp.getInt(key, default)
            is Boolean -> sp.getBoolean(key, default)
            is Long -> sp.getLong(key, default)
            is Float -> sp.getFloat(key, default)
            else -> sp.getString(key, default.toString()) ?: default
        }
    }

    @JvmStatic
    fun put(context: Context, key: String, value: Any) {
        val editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.commit()
    }

    // Music play list: what PlaylistPlayAction saved under audioPlayList

    @JvmStatic
    fun getPlaylist(context: Context): List<MusicBean> =
        Gson().fromJson(get(context, "audioPlayList", "") as String, AudioHistoryData::class.java)?.list ?: emptyList()
}
