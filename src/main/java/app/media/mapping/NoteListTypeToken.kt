/*
 * Carries the full list-of-notes generic type so Gson can deserialize it despite erasure.
 */
package app.media.mapping

import com.taltelin.smcqdybfq.bean.NoteItem
import com.google.gson.reflect.TypeToken

class NoteListTypeToken : TypeToken<MutableList<NoteItem>>()
