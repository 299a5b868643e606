/*
 * Previews one image described by a SingleImagePreviewConfig that is passed in the arguments.
 * onCreate reads the config and finishes the host activity when it is missing or invalid.
 * setupViews shows an optional thumbnail through Glide and loads the original as a Bitmap into
 * SingleImageLoadCallback. A download tap writes savedBitmap to MediaStore, asking for storage
 * permission first if needed, and a granted result carrying this fragment's requestCode retries
 * the save. The saved flag stops a second insert.
 */
package com.vallenix.android.t.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.ORIENTATION_USE_EXIF
import com.vallenix.android.teacher.R
import unnamed.BaseFragment3
import unnamed.ClickHandler
import unnamed.CommonUtils4
import unnamed.ImageUtils
import unnamed.PermissionRequestHelper
import unnamed.PermissionUtils
import unnamed.SingleImageLoadCallback
import unnamed.SwitchClickListener
import unnamed.ViewClickHandler
import unnamed.ViewId

class SingleImageFragment : BaseFragment3() {

    companion object {
        /**
         * Callers must store the config under this exact key, which is prefixed with the class's
         * simple name.
         */
        val PREVIEW_CONFIG_KEY = "${
            SingleImageFragment::
            class.java.simpleName
        }.SINGLE_IMAGE_PREVIEW_CONFIG"
    }

    @ViewId(resName = "image_view")
    lateinit var imageView: SubsamplingScaleImageView

    @ViewId(resName = "progress_bar")
    lateinit var progressBar: ProgressBar

    @ViewId(resName = "thumb_view")
    lateinit var thumbView: ImageView

    @ViewId(resName = "load_error_container")
    lateinit var errorView: View

    @ViewId(resName = "download_btn")
    lateinit var downloadBtn: View

    @ViewId(resName = "share_btn")
    lateinit var shareBtn: View

    /**
     * Public so ShareInfoProvider can read the original image URI.
     */
    var previewConfig: SingleImagePreviewConfig? = null
    /**
     * The bitmap that saveImage hands to MediaStore.
     */
    var savedBitmap: Bitmap? = null
    /**
     * Set only after a successful insert, so later taps just repeat the success toast.
     */
    private var saved: Boolean = false

    /**
     * Lazy, so ytkActivity is read on first share and not when the fragment is constructed.
     */
    private val dataProvider by lazy { ShareInfoProvider(this) }
    val shareDialogDelegate by lazy { ShareDialogDelegate(ytkActivity, dataProvider) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View =
        inflater.inflate(R.layout.fragment_single_image_preview, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewConfig =
            arguments!!.getSerializable(PREVIEW_CONFIG_KEY) as SingleImagePreviewConfig?
        if (previewConfig == null || !previewConfig!!.isValid) {
            activity?.finish()
        }
    }

    // Request code kept within the lower 16 bits allowed for fragment permission requests
    private val requestCode = hashCode() and 0xffff

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults, as when a request is interrupted, counts as not granted.
        val allGranted = grantResults.isNotEmpty() && grantResults.all {
            it == PackageManager.PERMISSION_GRANTED
        }

        if (allGranted) {
            when (requestCode) {
                // Only results carrying this fragment's own request code are acted on; other codes
                // fall through silently.
                this.requestCode -> {
                    saveImage()
                }
            }
        } else {
            val appName = resources.getString(R.string.app_name)
            when (requestCode) {
                this.requestCode -> {
                    // Checks the activity again before warning, so the toast naming the app
                    // appears only while storage access is still missing.
                    if (!PermissionRequestHelper.isGranted(
                            activity!!,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        CommonUtils4.showToastText("存储权限被禁用啦，请到设置中允许${appName}使用存储")
                    }
                }
            }
        }
    }

    private fun saveImage() {
        // File name is the last path segment of the original image URI
        val fileName =
            previewConfig!!.original.toString().let { it.substring(it.lastIndexOf("/") + 1) }
        // The file name serves as both title and description, and a non-null return counts as
        // success. For example, ".../img/a.jpg" gives "a.jpg", and a URI with no slash gives the
        // whole string because lastIndexOf returns -1.
        if (ImageUtils.insertImageToMediaStore(
                context,
                fileName,
                fileName,
                savedBitmap
            ) != null
        ) {
            saved = true
            CommonUtils4.showToastText("图片已保存到本地")
        } else {
            CommonUtils4.showToastText("图片保存失败")
        }
    }

    fun onDownloadClick() {
        // Already saved shows the toast, a held permission saves at once, and otherwise permission
        // is requested.
        if (saved) {
            CommonUtils4.showToastText("图片已保存到本地")
        } else if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveImage()
        } else {
            // The lambda requests through the fragment with requestCode, so the answer reaches
            // onRequestPermissionsResult; when the helper returns false, the rationale request
            // with an empty message is used instead.
            if (!PermissionRequestHelper.requestPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
                }) {
                PermissionUtils.requestPermissionWithRationale(activity!!, "", requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    override fun setupViews() {
        imageView.setOnClickListener(SwitchClickListener(this, 5))
        imageView.setBackgroundColor(previewConfig!!.bgColor)
        imageView.maxScale = previewConfig!!.maxScale
        // Both action buttons start hidden.
        downloadBtn.visibility = View.GONE
        downloadBtn.setOnClickListener(ViewClickHandler(this, 3))
        shareBtn.visibility = View.GONE
        shareBtn.setOnClickListener(ClickHandler(this, 2))

        // A null thumbnail gives a null string, which counts as blank and hides the view;
        // otherwise Glide shows the thumbnail while the original loads.
        if (previewConfig!!.thumbnail?.toString().isNullOrBlank()) {
            thumbView.visibility = View.GONE
        } else {
            thumbView.visibility = View.VISIBLE
            Glide.with(thumbView.context)
                .load(previewConfig!!.thumbnail)
                .into(thumbView)

        }

        val callback = SingleImageLoadCallback(this)
        // Uses EXIF data so rotated photos display upright.
        imageView.setOrientation(ORIENTATION_USE_EXIF)

        // SubsamplingScaleImageView is not an ImageView, so the original is decoded as a Bitmap
        // and handed to the callback rather than loaded into the view.
        Glide.with(this@SingleImageFragment.requireContext())
            .asBitmap()
            .load(previewConfig!!.original)
            .into(callback)
    }
}
