/*
 * Launches the camera or the system document picker from a fragment and loads images into views
 * with Glide. A caller starts with onImageSourceRequested, which resets cameraImageUri, asks for
 * the camera or storage permission that matches the request code, and on grant opens the camera or
 * the picker under CAMERA_REQUEST_CODE or STORAGE_REQUEST_CODE. Results come back through the
 * fragment's own onActivityResult, so the caller must match those codes and, for the camera, read
 * the shared cameraImageUri. The load helpers catch and print any exception instead of throwing,
 * and loadImageWithPlaceholder attaches ImageLoadListener so that a failed load shows colored
 * initials in a text view.
 */
package com.community.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.community.R
import com.github.florent37.runtimepermission.PermissionResult
import com.github.florent37.runtimepermission.kotlin.askPermission
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object ImageUtil {
    /**
     * The fragment compares its onActivityResult request code against these values, read through
     * getCameraRequestCode and getStorageRequestCode.
     */
    private const val CAMERA_REQUEST_CODE = 101
    private const val STORAGE_REQUEST_CODE = 102

    private const val TAG = "ImageUtil"

    /**
     * Shared mutable state: onImageSourceRequested sets it to a cache-file URI, and openCamera
     * replaces that with the FileProvider URI the camera writes to. That URI is passed as
     * EXTRA_OUTPUT, so this field is the only record of where the photo lands, and each new
     * request overwrites it.
     */
    var cameraImageUri: Uri? = null

    fun createCacheImageUri(context: Context): Uri? {
        val outputDirectory = context.externalCacheDir
        return if (outputDirectory != null) {
            Uri.fromFile(File(outputDirectory.path, "${System.currentTimeMillis()}pickImageResult.jpeg"))
        } else {
            null
        }
    }

    fun getCameraRequestCode(): Int {
        return CAMERA_REQUEST_CODE
    }

    fun getStorageRequestCode(): Int {
        return STORAGE_REQUEST_CODE
    }

    private fun openCamera(fragment: Fragment) {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no installed app handles ACTION_IMAGE_CAPTURE, the method returns without launching
        // anything or telling the user.
        if (cameraIntent.resolveActivity(fragment.requireActivity().packageManager) != null) {
            // An IOException while creating the file becomes null, which skips the also block, so
            // no camera is launched.
            val photoFile: File? = try {
                createImageFile(fragment.requireActivity())
            } catch (ex: IOException) {
                ex.printStackTrace()
                null
            }

            photoFile?.also {
                // The authority must match a FileProvider declared as packageName plus
                // ".provider"; otherwise getUriForFile throws.
                cameraImageUri = FileProvider.getUriForFile(
                    fragment.requireActivity(),
                    "${fragment.requireActivity().packageName}.provider",
                    it
                )
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                fragment.startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE)
            }
        }
    }

    fun openGallery(fragment: Fragment) {
        // Any failure to start the picker, such as no activity handling the intent, is printed and
        // swallowed.
        try {
            fragment.startActivityForResult(createPickImageIntent(), STORAGE_REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getRealPath(context: Context,originalImageUri: Uri): String?{
        return FileUtil.getPath(context,originalImageUri)
    }

    @SuppressLint("Range")
    private fun getRealPathFromUri(context: Context, contentUri: Uri): String? {
        val cursor: Cursor? = context.contentResolver.query(contentUri, null, null, null, null)
        if (cursor == null) {
            return contentUri.path
        }
        cursor.moveToFirst()
        val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
        cursor.close()
        return path
    }

    fun handleActivityResult(fragment: Fragment, requestCode: Int, resultData: Intent?, handleFile: Boolean? = false) {
    }

    /**
     * Returns the absolute path of a millisecond-named .mp3 in the external cache without creating
     * the file, or null when that cache directory is unavailable.
     */
    fun createAudioFilePath(context: Context): String? {
        val outputDirectory = context.externalCacheDir
        val tempFile = if (outputDirectory != null) {
            File(outputDirectory.path, "${System.currentTimeMillis()}.mp3")
        } else {
            null
        }
        return tempFile?.absolutePath
    }

    fun loadAvatar(target: ImageView, url: String?) {
        try {
            // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on
            // disk, and default_avatar shows while the request runs.
            Glide.with(target.context)
                .load(url)
                .placeholder(R.drawable.default_avatar)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(target)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by loadResourceImage and loadRoundedImage.
     */
    val defaultOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    fun loadResourceImage(targetView: AppCompatImageView?, resourceId: Int) {
        if (targetView != null) {
            try {
                val context = targetView.context
                if (context != null) {
                    Glide.with(context).load(resourceId).apply(defaultOptions).into(targetView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadFile(target: AppCompatImageView, file: File?) {
        try {
            // Logs under the literal tag "TAG", not the TAG constant.
            Log.d("TAG", "loadImage: ${file?.absolutePath}")
            Glide.with(target.context).load(file).into(target)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun loadImageWithPlaceholder(
        target: AppCompatImageView?,
        url: String?,
        name: AppCompatTextView? = null,
        defaultImage: String? = null,
        colorKey: String? = null
    ) {

        try {
            // A null target makes the whole call a no-op.
            target?.let {
                // A recycled view's previous equal request would restart with its own listener (another row's initials).
                Glide.with(target.context).clear(target)
                Glide.with(target.context)
                    .load(url)
                    .apply(RequestOptions().placeholder(R.drawable.default_avatar))
                    .listener(ImageLoadListener(defaultImage, name, colorKey,target))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(target)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the values one request needs to draw initials if the image cannot be loaded.
     */
    class ImageLoadListener(
        private var defaultImage: String?,
        var name: AppCompatTextView?,
        var colorKey: String?,
        var imageView: AppCompatImageView
    ) : RequestListener<Drawable> {

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide place the drawable into the target as usual.
            return false
        }

        // Shows colored initials in place of the image that failed to load
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            Log.d(TAG, "onLoadFailed: ")
            // A null or empty value falls back to "O", so getInitials always receives a non-empty
            // string.
            val defaultImage = if (defaultImage.isNullOrEmpty()) {
                "O"
            } else defaultImage

            // Initials are drawn only when both a text view and a non-empty color key are present;
            // otherwise the failure changes nothing here.
            if (name != null && !colorKey.isNullOrEmpty()) {
                // The same color key always gives the same hash and thus the same pair; index 0 is
                // used as the text color and index 1 as the background.
                val avatarColors = getDefaultProfileColors(colorKey.hashCode())
                name?.setTextColor(ContextCompat.getColor(imageView.context, avatarColors[0]))
                name?.setBackgroundColor(ContextCompat.getColor(imageView.context, avatarColors[1]))
                name?.text = getInitials(defaultImage!!).uppercase()
                name?.visibility = View.VISIBLE
            }
            // Returning false leaves Glide's own failure handling of the target in place.
            return false
        }
    }

    fun loadRoundedImage(target: AppCompatImageView?, url: String?) {
        try {
            // Because requireNotNull is inline, this return leaves loadRoundedImage, so a null
            // target returns quietly instead of throwing.
            requireNotNull(target) {
                return
            }
            android.util.Log.d("loadRoundedImage", "loadRoundedImage: loadRoundedImage: $url")
            Glide.with(target.context)
                .load(url)
                .placeholder(R.drawable.default_avatar)
                .apply(defaultOptions)
                .centerCrop()
                .transform(CenterCrop(), RoundedCorners(dpToPxFloat(4f).toInt()))
                .into(target)
        } catch (e: java.lang.Exception) {
            // Any exception ends the call silently, without being printed.
            return
        }
    }

    fun clearImage(target: AppCompatImageView?, url: String?) {
    }

    private fun createImageFile(context: Context): File {
        // The pattern is formatted in the device's default locale and time zone.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds random characters between prefix and suffix and creates the empty
        // file on disk; with a null directory it falls back to the system temp directory.
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        )
    }

    private fun createPickImageIntent(): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }
    }

    fun onImageSourceRequested(fragment: Fragment, requestCode: Int) {
        // Runs for every request code; on the storage path this cache URI stays in the field, and
        // on the camera path openCamera replaces it.
        cameraImageUri = createCacheImageUri(fragment.requireContext())
        if (requestCode == getCameraRequestCode()) {
            // The trailing lambda runs on grant and onDeclined on refusal; a request code matching
            // neither constant only resets cameraImageUri.
            fragment.askPermission(
                Manifest.permission.CAMERA
            ) {
                onCameraPermissionGranted(fragment, it)
            }.onDeclined {
                onCameraPermissionDenied(fragment, it)
            }
        } else if (requestCode == getStorageRequestCode()) {
            // Storage permission is only requested below Android 13
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                openGallery(fragment)
            } else fragment.askPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) {
                onStoragePermissionGranted(fragment, it)
            }.onDeclined {
                onStoragePermissionDenied(fragment, it)
            }
        }
    }

    private fun onStoragePermissionGranted(fragment: Fragment, permissionResult: PermissionResult){
        // The permission result is not inspected; granting alone opens the picker.
        openGallery(fragment)
    }

    private fun onStoragePermissionDenied(fragment: Fragment, permissionResult: PermissionResult) {
        // The toast and settings screen appear only when denied is non-empty; otherwise the denial
        // passes silently.
        if (!permissionResult.denied.isNullOrEmpty()) {
            fragment.requireContext().showLongToast("Kindly provide storage permission")
            openAppSettings(fragment.requireActivity())
        }
    }

    private fun onCameraPermissionGranted(fragment: Fragment, permissionResult: PermissionResult) {
        // The permission result is not inspected; granting alone starts the camera flow.
        openCamera(fragment)
    }

    private fun onCameraPermissionDenied(fragment: Fragment, permissionResult: PermissionResult) {
        // The toast and settings screen appear only when denied is non-empty; otherwise the denial
        // passes silently.
        if (!permissionResult.denied.isNullOrEmpty()) {
            fragment.requireContext().showLongToast("Kindly provide camera permission")
            openAppSettings(fragment.requireActivity())
        }
    }

}
