/*
 * Image entry holding a path, name and id. It can appear in a multi-type adapter and be passed
 * between components through a Parcel.
 */
package com.taltelin.smcqdybfq.bean

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

class ImageItem(var path:String,var name:String,var id:Long) : MultiItemEntity,Parcelable{
    /**
     * Fields are read in the order writeToParcel writes them: path, name, then id. A null string
     * comes back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong()) {
    }

    override val itemType: Int
        get() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(name)
        parcel.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageItem> {
        override fun createFromParcel(parcel: Parcel): ImageItem {
            return ImageItem(parcel)
        }

        override fun newArray(size: Int): Array<ImageItem?> {
            return arrayOfNulls(size)
        }
    }
}
