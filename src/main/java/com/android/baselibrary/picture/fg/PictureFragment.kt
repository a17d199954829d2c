/*
 * Shows device images from MediaStore in a staggered grid and lets the user pick several,
 * returning their paths to the hosting activity. initData starts a CursorLoader through the
 * activity's LoaderManager. The callback builds an SQL selection from imageConfig, turns cursor
 * rows into Image objects for the grid adapter and, on the first non-empty load, groups them into
 * folders. Taps on grid items toggle selection against a cap read from the activity intent in
 * initView. Every change refreshes a bottom popup listing the chosen images, whose next button
 * sets RESULT_OK with the selected paths and finishes the activity.
 */
package com.android.baselibrary.picture.fg

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.android.baselibrary.R
import com.android.baselibrary.base.BasePopupWindow
import com.android.baselibrary.commonbase.CommonBaseFragment
import com.android.baselibrary.inter.SelectPictureInterface
import com.android.baselibrary.picture.Folder
import com.android.baselibrary.picture.Image
import com.android.baselibrary.picture.ImageConfig
import com.android.baselibrary.picture.adapter.ImageGridAdapter
import com.android.baselibrary.picture.adapter.ImageSeleBottomAdapter
import com.android.baselibrary.utils.shortToast

import java.io.File

class PictureFragment : CommonBaseFragment(R.layout.activity_photopicker) {
    //使用单选还是多选
    val EXTRA_SELECT_MODE = "select_count_mode"
    val MODE_SINGLE = 0
    val MODE_MULTI = 1

    //最多选中多少张图片
    val EXTRA_SELECT_COUNT = "max_select_count"
    val DEFAULT_MAX_TOTAL = 9

    //是否可以通过相机拍照
    val EXTRA_SHOW_CAMERA = "show_camera"

    //已选中的照片列表
    val EXTRA_DEFAULT_SELECTED_LIST = "default_result"

    val EXTRA_IMAGE_CONFIG = "image_config"

    val EXTRA_LOAD_VIDEO = "load_video"

    val EXTRA_SHOW_ORIGINAL = "show_original"

    //选中的照片回调
    val EXTRA_RESULT = "select_result"

    //选中的原图回调
    val EXTRA_RESULT_ORIGINAL = "select_result_Original"

    private val LOADER_ALL = 0
    private val LOADER_CATEGORY = 1
    private val REQUEST_CODE_SELECT_VIDEO = 3
    var mCxt = getMContext()
    /**
     * Filled from the activity intent in initView; it stays null when the activity has no intent,
     * and the tap handler then falls back to DEFAULT_MAX_TOTAL.
     */
    var mDesireImageCount: Int? = 0
    //标记是否通过全部加载成功已显示文件夹
    var hasFolderGened: Boolean = false
    lateinit var mGridView: RecyclerView
    lateinit var imageGridAdapter: ImageGridAdapter

    //储存所有的文件夹数据
    val mResultFolder: MutableList<Folder> = mutableListOf()
    private val resultList: MutableList<String> = mutableListOf()
    /**
     * When null, onCreateLoader adds no width, height, size or MIME filters, and the loader
     * returns every image row.
     */
    var imageConfig: ImageConfig? = null

    /**
     * Left empty; the overload that takes the view does the real setup.
     */
    override fun initView() {}

    override fun initView(view: View) {
        mGridView = view.findViewById(R.id.grid)
        // Gives the adapter the computed cell width, so cells match the column count used by the
        // layout manager just below.
        imageGridAdapter = ImageGridAdapter(requireContext(), getItemImageWidth())
        mGridView.apply {
            layoutManager =
                StaggeredGridLayoutManager(getNumColnums(), StaggeredGridLayoutManager.VERTICAL)
            adapter = imageGridAdapter
        }
        mDesireImageCount =
            requireActivity().intent?.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_MAX_TOTAL)
        requireActivity().intent?.extras?.getInt(EXTRA_SELECT_MODE, MODE_MULTI)
        // Tapping a cell flips its flag first, then either keeps it and adds the image or, at the
        // cap, flips it back; for example, with a cap of 9 and 9 already chosen, a tenth tap
        // leaves the image unselected and shows a toast.
        imageGridAdapter.setSelectPicture1(object : SelectPictureInterface {
            override fun selectPicture(image: Image, position: Int) {
                image.isSelect = !image.isSelect
                if (image.isSelect) {
                    val maxCount = mDesireImageCount ?: DEFAULT_MAX_TOTAL
                    // The cap is the count the intent supplied, or DEFAULT_MAX_TOTAL without one.
                    if (selectImages.size < maxCount) {
                        selectImages.add(image)
                    } else {
                        image.isSelect = false
                        ("最多可以选择" + maxCount + "张图片").shortToast(requireContext())
                    }
                } else if (selectImages.contains(image)) {
                    selectImages.remove(image)
                }
                // Redraws only the tapped cell, then syncs the bottom popup with the same list.
                imageGridAdapter.notifyItemChanged(position)
                showTopicDialog(selectImages)
            }
        })
    }

    /**
     * An empty list dismisses the popup. A showing popup only gets a new count and data. Otherwise
     * a new popup is inflated, wired and shown at the bottom, anchored to the grid.
     */
    private fun showTopicDialog(
        image: MutableList<Image>,
    ) {
        if (image.size == 0) {
            if (basePopupWindow != null && basePopupWindow!!.isShowing) {
                basePopupWindow?.dismiss()
            }
            return
        }

        if (basePopupWindow != null && basePopupWindow!!.isShowing) {
            selectImageNum?.text = ("已选择" + image.size + "张照片")
            // The adapter receives the same selectImages list the fragment mutates, so the popup
            // shows the current selection.
            bottomAdapter?.setDatas(image)
        } else {
            val view = layoutInflater.inflate(R.layout.select_image_bottom_layout, null)
            //初始化RecyclerView
            val mSelectImageRV: RecyclerView = view.findViewById(R.id.select_image_rv)
            mSelectImageRV.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            bottomAdapter = ImageSeleBottomAdapter(requireContext(), image)
            mSelectImageRV.adapter = bottomAdapter
            val selectNext = view.findViewById<TextView>(R.id.select_next)
            selectImageNum = view.findViewById(R.id.select_imager_num)
            selectImageNum?.text = ("已选择" + image.size + "张照片")
            selectNext.setOnClickListener {
                basePopupWindow?.dismiss()
                // Returns the path of each selected image in EXTRA_RESULT, in selection order,
                // before closing the activity.
                requireActivity().setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(EXTRA_RESULT, ArrayList(complete().map { it.path })))
                requireActivity().finish()
            }
            basePopupWindow = BasePopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT)
            if (basePopupWindow?.isShowing == true) {
                basePopupWindow?.dismiss()
            }
            basePopupWindow?.showAtLocation(mGridView, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Popup state is shared between the tap handler and showTopicDialog; these stay null until the
     * first image is selected.
     */
    private var basePopupWindow: BasePopupWindow? = null
    var selectImages: MutableList<Image> = mutableListOf()
    private var bottomAdapter: ImageSeleBottomAdapter? = null
    private var selectImageNum: TextView? = null

    private var mLoaderCallback =
        object : LoaderManager.LoaderCallbacks<Cursor> {
            val IMAGE_PROJECTION = arrayOf<String>(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID
            )

            // The selection is assembled from imageConfig. For example, minWidth 100 with mimeType
            // [image/jpeg, image/png] gives "width >= 100 and (mime_type = 'image/jpeg' or
            // mime_type = 'image/png')". A condition is prefixed with " and " only when something
            // is already written.
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
                //拼接条件字符串
                val sb = StringBuilder()
                imageConfig?.let {
                    if (it.minWidth != 0) {
                        sb.append("width >= " + it.minWidth)
                    }
                    if (it.minHeight != 0) {
                        sb.append(if ("" == sb.toString()) "" else " and ")
                        sb.append("height >= " + it.minHeight)
                    }
                    if (it.minSize != 0L) {
                        sb.append(if ("" == sb.toString()) "" else " and ")
                        sb.append("_size >= " + it.minSize)
                    }
                    if (it.mimeType != null) {
                        sb.append(if ("" == sb.toString()) "(" else " and (")
                        var i = 0
                        val len: Int = it.mimeType.size
                        while (i < len) {
                            if (i != 0) {
                                sb.append(" or ")
                            }
                            sb.append("mime_type = '" + it.mimeType.get(i) + "'")
                            i++
                        }
                        sb.append(")")
                    }
                }
                // Both loaders query external images and sort by DATE_ADDED descending, so the
                // newest images come first.
                if (id == LOADER_ALL) {
                    //查询所有图片
                    return CursorLoader(
                        requireContext(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        sb.toString(),
                        null,
                        IMAGE_PROJECTION.get(2) + " DESC"
                    )
                } else if (id == LOADER_CATEGORY) {
                    //按文件夹进行搜索
                    var selection = sb.toString()
                    selection = if ("" == selection) "" else " and $selection"
                    return CursorLoader(
                        requireContext(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION.get(0) + " like '%" + args!!.getString("path") + "%'" + selection,
                        null,
                        IMAGE_PROJECTION.get(2) + " DESC"
                    )
                }
                // Any other id gets a loader built from the context alone.
                return CursorLoader(requireContext())
            }

            // A null or empty cursor leaves the grid unchanged and hasFolderGened false.
            override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
                if (data != null) {
                    val images: MutableList<Image> = mutableListOf()
                    if (data.count > 0) {
                        data.moveToFirst()
                        do {
                            val path =
                                data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]))
                            val name =
                                data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]))
                            val dateTime: Long =
                                data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]))
                            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
                                // In a do-while, continue jumps to the moveToNext condition, so
                                // skipped rows still advance the cursor.
                                continue
                            }
                            // The extension check is case-sensitive, so a name ending in ".JPG" is
                            // skipped.
                            if (!(name.endsWith(".gif") || name.endsWith(".png")
                                        || name.endsWith(".jpg") || name.endsWith(".jpeg")
                                        )
                            ) {
                                continue
                            }
                            val image = Image(path, name, dateTime)
                            images.add(image)
                            if (!hasFolderGened) {
                                //获取所在文件夹
                                val folderFile: File? = File(path).parentFile
                                if (folderFile != null) {
                                    val folder = Folder()
                                    folder.name = folderFile.name
                                    folder.path = folderFile.absolutePath
                                    folder.cover = image
                                    // Finds an existing folder through Folder's equality. A new
                                    // folder starts its image list with this image as the cover,
                                    // while a matched one only has the image appended.
                                    if (!mResultFolder.contains(folder)) {
                                        val imageList: MutableList<Image> = mutableListOf()
                                        imageList.add(image)
                                        folder.images = imageList
                                        mResultFolder.add(folder)
                                    } else {
                                        //更新
                                        val folder1 = mResultFolder.get(mResultFolder.indexOf(folder))
                                        folder1.images?.add(image)
                                    }
                                }
                            }
                        } while (data.moveToNext())
                        //设置图片数据
                        imageGridAdapter.setData(images)
                        if (resultList != null && resultList.size > 0) {
                        }
                        hasFolderGened = true
                    }
                }
            }

            override fun onLoaderReset(loader: Loader<Cursor>) {

            }
        }

    /**
     * Starts LOADER_ALL with no args on the activity's LoaderManager, so the loader is scoped to
     * the activity rather than this fragment.
     */
    override fun initData() {
        LoaderManager.getInstance(requireActivity())
            .initLoader(LOADER_ALL, null, mLoaderCallback)
    }

    /**
     * The gaps between columns are subtracted before dividing. For example, 1080 px wide, 3
     * columns and dp_2 resolving to 4 px give (1080 − 4·2) / 3 = 357 px.
     */
    private fun getItemImageWidth(): Int {
        val num = getNumColnums()
        val outMetrics = resources.displayMetrics
        //减去各列之间的间距
        return (outMetrics.widthPixels - resources.getDimensionPixelOffset(R.dimen.dp_2) * (num - 1)) / num
    }

    /**
     * Dividing width pixels by densityDpi gives the screen width in whole inches, which is used as
     * the column count. For example, 1080 / 440 = 2, which is raised to the minimum of 3.
     */
    private fun getNumColnums(): Int {
        val outMetrics = resources.displayMetrics
        val dpi = outMetrics.widthPixels / outMetrics.densityDpi
        //至少3列
        return if (dpi < 3) 3 else dpi
    }

    /**
     * Returns the live selectImages list itself, so callers see later changes.
     */
    fun complete(): MutableList<Image> {
        return selectImages
    }
}
