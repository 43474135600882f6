/*
 * A Parcelable holder for one audio track, so that it can be carried in a Bundle or an Intent.
 */
package com.dalnomex.tools.videoedit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * An audio file of the phone, as the media store lists it.
 */
class Music(
    var name: String?,
    var path: String?,
    var album: String?,
    var artist: String?,
    var size: Long,
    var duration: Int
) : Parcelable {

    /**
     * The order must match createFromParcel: four strings, then size as a long, then duration as
     * an int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(path)
        dest.writeString(album)
        dest.writeString(artist)
        dest.writeLong(size)
        dest.writeInt(duration)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android reads
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<Music> {
        override fun createFromParcel(source: Parcel) =
            Music(source.readString(), source.readString(), source.readString(), source.readString(), source.readLong(), source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<Music>(size)
    }
}
