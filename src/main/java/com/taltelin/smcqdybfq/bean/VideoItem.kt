/*
 * Video entry holding a timestamp, path, name, duration, size and id. It can appear in a
 * multi-type adapter and be sent through a Parcel.
 */
package com.taltelin.smcqdybfq.bean

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

class VideoItem constructor(var time:Long,var videoPath:String,var videoName:String,var videoDuration:Long,var videoSize:Long,var id:Long)
    : MultiItemEntity,Parcelable {
    /**
     * The read sequence mirrors writeToParcel field for field: one Long, two Strings, then three
     * Longs. Reordering either side would shift values into the wrong fields. Null strings come
     * back as empty strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    ) {
    }

    override val itemType: Int
        get() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(time)
        parcel.writeString(videoPath)
        parcel.writeString(videoName)
        parcel.writeLong(videoDuration)
        parcel.writeLong(videoSize)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoItem> {
        override fun createFromParcel(parcel: Parcel): VideoItem {
            return VideoItem(parcel)
        }

        override fun newArray(size: Int): Array<VideoItem?> {
            // Returns an array filled with nulls, sized as the framework requests for unparcelling
            // arrays.
            return arrayOfNulls(size)
        }
    }
}
