/*
 * Starts camera capture or gallery picking behind runtime permission prompts and wraps Glide to
 * load URLs, files and resources into image views. requestImagePermission chooses the flow by
 * request code. A granted permission leads to launchCamera or launchGalleryPicker, which start an
 * activity for a result under that same code. A permanently denied permission shows a localized
 * toast and opens app settings. One shared cameraImageUri is written by the camera flow and read
 * back through getCameraImageUri once the capture returns. The URL builders use the application's
 * media base URL when it is set and fall back to the BASE_URL service URL otherwise.
 */
package com.galridex.reader.utility

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.florent37.runtimepermission.PermissionResult
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

object ImagePickerUtils {

    private const val CAMERA_REQUEST_CODE = 101
    private const val STORAGE_REQUEST_CODE = 102

    /**
     * All disk caching is shared by the resource, placeholder and rounded-corner loads through
     * this single options instance.
     */
    private val defaultRequestOptions: RequestOptions =
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL) as RequestOptions

    // State holder for camera image
    private var cameraImageUri: Uri? = null

    // -------------------- Public API --------------------

    fun requestImagePermission(activity: AppCompatActivity, requestCode: Int) {
        // The URI is reset on every call, even for a request code that matches neither branch. In
        // the camera flow, launchCamera later replaces it with a FileProvider URI.
        cameraImageUri = createCameraImageUri()
        if (requestCode == CAMERA_REQUEST_CODE) {
            activity.askPermission(Manifest.permission.CAMERA) { result ->
                onCameraPermissionGranted(activity, result)
            }.onDeclined { result ->
                onCameraPermissionDenied(activity, result)
            }
        } else if (requestCode == STORAGE_REQUEST_CODE) {
            // Below API 33, storage access goes through WRITE_EXTERNAL_STORAGE. From API 33 the
            // gallery is opened straight away without any prompt.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                activity.askPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) { result ->
                    onStoragePermissionGranted(activity, result)
                }.onDeclined { result ->
                    onStoragePermissionDenied(activity, result)
                }
            } else {
                launchGalleryPicker(activity) // no runtime permission needed on 13+
            }
        }
    }

    fun onActivityResult(
        activity: AppCompatActivity,
        requestCode: Int,
        data: Intent?,
        resultOk: Boolean? = false
    ) {

    }

    fun loadImage(imageView: ImageView, url: String?, placeHolderResId: Int = 0) {
        try{
            // Glide takes the view's context, so the request follows that context's lifecycle. The
            // placeholder shows while the URL loads.
            Glide.with(imageView.context)
                .load(url)
                .placeholder(placeHolderResId)
                .apply(RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun resolveImagePath(context: Context, originalImageUri: Uri): String? {
        return UriPathResolver.resolve(context,originalImageUri)
    }

    fun buildImageUrl(
        resourcePath: String?
    ): String? {
        val mediaBaseUrl = ApplicationLevel.getInstance().mediaBaseUrl
        val baseUrl = if (!mediaBaseUrl.isNullOrEmpty()) {
            mediaBaseUrl
        } else {
            // Chosen only when the application has no media base URL, either null or empty.
            ApiUrlProvider.getServiceUrl("BASE_URL")
        }

        return baseUrl + resourcePath
    }

    fun buildCourseCoverUrl(
        courseId: String? = null,
        version: Int? = null,
        resourcePath: String? = null
    ): String? {
        val mediaBaseUrl = ApplicationLevel.getInstance().mediaBaseUrl
        val defaultBaseUrl = ApiUrlProvider.getServiceUrl("BASE_URL")
        val baseUrl = if (!mediaBaseUrl.isNullOrEmpty()) {
            mediaBaseUrl
        } else {
            defaultBaseUrl
        }

        // The path shape depends on which base is in use. With a media base, course "42" at
        // version 3 gives "courses/42/42_scaled_cover.jpg?v=3". Otherwise it gives
        // "courses/42/cover?v=3".
        val coverImagePath = if (!mediaBaseUrl.isNullOrEmpty()) {
            "courses/${courseId}/${courseId}_scaled_cover.jpg?v=${version}"
        } else {
            "courses/${courseId}/cover?v=${version}"
        }

        return baseUrl + coverImagePath
    }

    fun loadImage(imageView: AppCompatImageView, file: File?) {
        try{
            Glide.with(imageView.context).load(file)
                .into(imageView)
        }catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun loadCircularImage(view: AppCompatImageView?, url: String?) {
        try {
            if (view == null) return

            Glide.with(view.context)
                .load(url)
                .placeholder(0)
                .apply(defaultRequestOptions)
                .transform(CenterCrop())
                .transform(RoundedCorners(dpToPx(4)))
                .into(view)
        } catch (e: Exception) {
        }
    }

    fun loadResourceImage(view: AppCompatImageView?, resourceId: Int) {
        try{
            view?.let {
                // Loads through the application context, so the request is not tied to an
                // activity's lifecycle.
                Glide.with(ApplicationLevel.getInstance())
                    .load(resourceId)
                    .apply(defaultRequestOptions)
                    .into(view)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun loadPlaceholderImage(
        view: AppCompatImageView?,
        imageUrl: String?,
        placeResId: Int = 0,
        isBookShortcut: Boolean = false
    ) {
        // With no placeholder given, one is picked at random. nextInt(range)+1 gives 1..3 for a
        // book shortcut, so only placeholders 1 to 3, and 1..6 otherwise, where 6 falls to the
        // else branch.
        val range = if (isBookShortcut) 3 else 6
        var placeHolderResId = placeResId
        if (placeHolderResId == 0) {
            placeHolderResId = when (Random().nextInt(range) + 1) {
                1 -> R.drawable.ic_placeholder_courses_1
                2 -> R.drawable.ic_placeholder_courses_2
                3 -> R.drawable.ic_placeholder_courses_3
                4 -> R.drawable.ic_placeholder_courses_4
                5 -> R.drawable.ic_placeholder_courses_5
                else -> R.drawable.ic_placeholder_courses_6
            }
        }
        view?.let {
            try{
                Glide.with(ApplicationLevel.getInstance())
                    .load(imageUrl)
                    .placeholder(placeHolderResId)
                    .apply(defaultRequestOptions)
                    .into(view)
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = ApplicationLevel.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts random characters between prefix and suffix, so two captures in
        // the same second still get distinct names. A null directory falls back to the system temp
        // directory.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
    }

    private fun createPickImageIntent(): Intent {
        return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
        }
    }

    private fun launchCamera(activity: AppCompatActivity) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        // If the file cannot be created, the camera is not started and cameraImageUri keeps the
        // cache URI set by requestImagePermission.
        if (photoFile != null) {
            // The camera app writes through EXTRA_OUTPUT, so it gets a content URI from
            // FileProvider instead of a file path. The authority must match a provider declared
            // for the app.
            cameraImageUri = FileProvider.getUriForFile(
                ApplicationLevel.getInstance(),
                "com.vsro.learners.provider",
                photoFile
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            // The result comes back to the activity under CAMERA_REQUEST_CODE, the same code
            // requestImagePermission tests.
            activity.startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE)
        }
    }


    fun launchGalleryPicker(activity: Activity) {
        try {
            val pickIntent = createPickImageIntent()
            // Any failure to start the picker, such as no activity handling ACTION_PICK, is caught
            // and only logged.
            activity.startActivityForResult(pickIntent, STORAGE_REQUEST_CODE)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun getDataColumnPath(context: Context, uri: Uri?): String? {
        // If the resolver returns no cursor, the URI's own path is returned; otherwise the DATA
        // column of the first row is read.
        val cursor = context.contentResolver.query(uri!!, null, null, null, null) ?: return uri.path
        cursor.moveToFirst()
        val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
        val filePath = cursor.getString(idx)
        cursor.close()
        return filePath
    }


    private fun onCameraPermissionGranted(activity: AppCompatActivity, result: PermissionResult) {
        launchCamera(activity)
    }

    private fun onCameraPermissionDenied(activity: AppCompatActivity, result: PermissionResult) {
        // Settings are opened only when the permission is permanently denied, because the system
        // will no longer show the prompt.
        if (!result.foreverDenied.isNullOrEmpty()) {
            ApplicationLevel.getInstance()
                .getLocalizedString(R.string.provide_camera_permission, "provide_camera_permission").let { showToast(it) }
            openAppSettings(activity)
        }
    }

    private fun onStoragePermissionGranted(activity: AppCompatActivity, result: PermissionResult) {
        launchGalleryPicker(activity)
    }

    private fun onStoragePermissionDenied(activity: AppCompatActivity, result: PermissionResult) {
        if (!result.foreverDenied.isNullOrEmpty()) {
            ApplicationLevel.getInstance()
                .getLocalizedString(R.string.provide_storage_permission,"provide_storage_permission").let { showToast(it) }
            openAppSettings(activity)
        }
    }


    fun getDefaultRequestOptions(): RequestOptions {
        return defaultRequestOptions
    }

    fun getCameraImageUri(): Uri? {
        return cameraImageUri
    }

    fun setCameraImageUri(uri: Uri?) {
        cameraImageUri = uri
    }

    fun createCameraImageUri(): Uri? {
        // Returns a file URI named with the current milliseconds plus "pickImageResult.jpeg" in
        // the external cache, or null when that directory is unavailable. The file itself is not
        // created here.
        var result: Uri? = null
        val cacheDir: File? = ApplicationLevel.getInstance().externalCacheDir
        if (cacheDir != null) {
            result = Uri.fromFile(
                File(
                    cacheDir.path, "" + System.currentTimeMillis()
                            + "pickImageResult.jpeg"
                )
            )
        }
        return result
    }

    fun getCameraRequestCode(): Int = CAMERA_REQUEST_CODE

    fun getStorageRequestCode(): Int = STORAGE_REQUEST_CODE
}
