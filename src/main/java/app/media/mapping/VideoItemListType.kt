/*
 * TypeToken subclass that carries List<VideoItem> past erasure, for Gson.
 */
package app.media.mapping

import com.taltelin.smcqdybfq.bean.VideoItem
import com.google.gson.reflect.TypeToken

class VideoItemListType : TypeToken<List<VideoItem>>()
