/*
 * TypeToken subclass that carries List<ImageItem> past erasure, for Gson.
 */
package app.media.mapping

import com.taltelin.smcqdybfq.bean.ImageItem
import com.google.gson.reflect.TypeToken

class ImageItemListType : TypeToken<List<ImageItem>>()
