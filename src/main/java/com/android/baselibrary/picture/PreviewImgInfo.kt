/*
 * Holds one previewable photo or video entry for the preview library through IThumbViewInfo: a
 * network url, an optional videoUrl, a user text and the on-screen bounds. It is passed between
 * components as a Parcelable, so writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.android.baselibrary.picture

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.previewlibrary.enitity.IThumbViewInfo

/**
 *照片和视频
 */
class PreviewImgInfo : IThumbViewInfo {
    private var mBounds: Rect = Rect()
    var user: String = "girlin"
    /*网络地址url*/
    override lateinit var url: String
    override var videoUrl: String = ""

    /**
     * Leaves the lateinit url unset, so reading or parcelling the object before url is assigned
     * throws UninitializedPropertyAccessException.
     */
    constructor() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them: url, bounds, user, videoUrl.
     */
    constructor(parcel: Parcel) {
        url = parcel.readString().toString()
        mBounds = parcel.readParcelable<Rect>(Rect::class.java.getClassLoader())!!
        user = parcel.readString().toString()
        videoUrl = parcel.readString().toString()
    }

    constructor(url: String) {
        this.url = url
    }

     /**
      * The argument order is videoUrl first and url second.
      */
     constructor(videoUrl:String, url: String) {
        this.url = url
        this.videoUrl = videoUrl
    }

    override fun getBounds(): Rect {
        return mBounds
    }

    fun setBounds(bounds: Rect) {
        mBounds = bounds
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeParcelable(mBounds, flags)
        dest.writeString(user)
        dest.writeString(videoUrl)

    }
    companion object CREATOR : Parcelable.Creator<PreviewImgInfo> {
        override fun createFromParcel(parcel: Parcel): PreviewImgInfo {
            return PreviewImgInfo(parcel)
        }

        override fun newArray(size: Int): Array<PreviewImgInfo?> {
            return arrayOfNulls(size)
        }
    }

}
