/*
 * Wraps image picking, video choosing, image saving and full-screen preview behind one shared
 * instance. Image picking launches SelectPictureActivity through the activity's result registry
 * and turns the returned file paths into MediaBean uris. Video choosing uses
 * startActivityForResult; obtainPathResult later converts that result intent into file paths.
 * saveImage writes a bitmap into the shared image collection through MediaStore. preview returns a
 * Preview bound to an activity and a starting page, and its methods open a dialog that holds a
 * ViewPager2.
 */
package com.android.baselibrary.picture

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.baselibrary.R
import com.android.baselibrary.base.BaseApplication
import com.android.baselibrary.bean.ImageBean
import com.android.baselibrary.picture.picture.selector.bean.MediaBean
import com.android.baselibrary.picture.picture.selector.dialog.PictureSelectorCallback
import com.android.baselibrary.picture.picture.selector.view.PhotoView
import com.android.baselibrary.utils.CoilUtil
import com.android.baselibrary.utils.FileUtils
import com.previewlibrary.ZoomMediaLoader
import com.previewlibrary.enitity.IThumbViewInfo
import java.io.File

/**
 * 选择、预览与保存图片。选择由 SelectPictureActivity 完成，它以 select_result 返回图片路径。
 */
class ImagePreview {

    /**
     * Passes Int.MAX_VALUE as the cap, so take keeps every returned path.
     */
    fun imgSelect(activity: ComponentActivity, callback: PictureSelectorCallback) {
        select(activity, callback, Int.MAX_VALUE)
    }

    /**
     * Caps the result at one: if several paths come back, only the first is delivered.
     */
    fun imgOneSelect(activity: ComponentActivity, callback: PictureSelectorCallback) {
        select(activity, callback, 1)
    }

    /**
     * Registers under the fixed key imgSelect and launches at once. The lambda runs when the
     * activity returns. A missing intent or extra yields an empty list, so the callback still
     * fires. take(max) trims the list before each path becomes a file uri: five paths with max 1
     * deliver one MediaBean.
     */
    private fun select(activity: ComponentActivity, callback: PictureSelectorCallback, max: Int) {
        activity.activityResultRegistry.register("imgSelect", ActivityResultContracts.StartActivityForResult()) {
            val paths = it.data?.getStringArrayListExtra("select_result") ?: arrayListOf<String>()
            callback.onSelectedData(paths.take(max).map { path -> MediaBean(Uri.fromFile(File(path))) })
        }.launch(Intent(activity, SelectPictureActivity::class.java))
    }

    /**
     * 选择视频，结果在 onActivityResult 的 REQUEST_CHOOSE 中，用 obtainPathResult 取路径
     */
    fun chooseVideo(activity: Activity, count: Int) {
        // count only decides between single and multiple selection: EXTRA_ALLOW_MULTIPLE is true
        // for any count above one.
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("video/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1)
        activity.startActivityForResult(intent, REQUEST_CHOOSE)
    }

    fun obtainPathResult(data: Intent): List<String> {
        val clip = data.clipData
        // Multiple picks arrive in clipData and a single pick in data. Both paths produce a uri
        // list, and a result with neither gives an empty list.
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        // Uris whose path lookup returns null are dropped, so the result can be shorter than the
        // selection.
        return uris.mapNotNull { FileUtils.getImageAbsolutePath(BaseApplication.getContext(), it) }
    }

    fun saveImage(bitmap: Bitmap): Boolean {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "girlin_${System.currentTimeMillis()}.jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        val resolver = BaseApplication.getContext().contentResolver
        // Creates a new row named with the current millis and returns false if the insert gives no
        // uri.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // Compresses at quality 100 straight into the row's stream. It returns false when no
        // stream opens; otherwise it returns compress's own result.
        return resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) } ?: false
    }

    /**
     * Each call makes a fresh Preview. position is the page shown first.
     */
    fun preview(activity: Activity, position: Int) = Preview(activity, position)

    /**
     * 全屏左右滑动查看大图，点击关闭
     */
    class Preview(private val activity: Activity, private val position: Int) {

        // Maps each bean's iconUrl through CoilUtil.checkImgUri into PreviewImgInfo, then shows
        // the result like previewImg.
        fun previewImge(list: List<ImageBean>) {
            previewImg(list.map { PreviewImgInfo(CoilUtil.checkImgUri(it.iconUrl)) })
        }

        fun previewImg(list: List<IThumbViewInfo>) {
            // Builds the pager in code on a full-screen dialog. Pages are inflated from
            // picture_preview_item and bound as they come into view.
            val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val pager = ViewPager2(activity)
            pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = list.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(
                        LayoutInflater.from(activity).inflate(R.layout.picture_preview_item, parent, false)
                    ) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val photo = holder.itemView.findViewById<PhotoView>(R.id.pic_preview)
                    // Loading goes through whatever loader ZoomMediaLoader holds. If none is set,
                    // the call is skipped and the page stays blank.
                    ZoomMediaLoader.getInstance().loader?.displayImage(activity, list[position].url, photo)
                    // Tapping any page dismisses the whole dialog.
                    photo.setOnClickListener { dialog.dismiss() }
                }
            }
            pager.setCurrentItem(position, false)
            dialog.setContentView(pager)
            dialog.show()
        }
    }

    companion object {
        /**
         * Request code that chooseVideo sends and callers match in onActivityResult.
         */
        const val REQUEST_CHOOSE = 10002

        /**
         * Java sees this as a static field and also, through getInstance, as a static method; both
         * return the same object.
         */
        @JvmField
        val instance = ImagePreview()

        @JvmStatic
        fun getInstance() = instance
    }
}
