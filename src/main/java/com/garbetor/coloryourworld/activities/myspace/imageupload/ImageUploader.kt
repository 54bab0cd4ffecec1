/*
 * Uploads an original and a painted image in the background. startUpload checks both paths and
 * queues an Intent, and the IntentService handles it on its worker thread. Each file is posted in
 * turn as a multipart request and deleted afterward. Retrofit is injected in onCreate, which runs
 * before any intent is handled. The two results are combined into one analytics event name.
 */
package com.garbetor.coloryourworld.activities.myspace.imageupload

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.Log

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.crashlytics.logFirebaseCustomEvent

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Retrofit

import timber.log.Timber

class ImageUploader : IntentService(ImageUploader::class.java.simpleName) {

    @Inject
    lateinit var retrofit: Retrofit

    override fun onCreate() {
        super.onCreate()

        // A new component is built each time the service is created, so ImageUploadScope bindings
        // do not outlive this service instance.
        DaggerImageUploadComponent.builder()
                .appComponent((application as ColorApplication).appComponent)
                .build()
                .inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            val wasOriginalUploaded = uploadFile(it.getStringExtra(ORIGINAL_IMAGE_PARAM))
            val wasPaintedUploaded = uploadFile(it.getStringExtra(PAINTED_IMAGE_PARAM))
            // The event name records both outcomes; for example, original sent and painted failed
            // gives upload_true_false.
            logFirebaseCustomEvent(application, "upload_${wasOriginalUploaded}_$wasPaintedUploaded")
        }
    }

    private fun uploadFile(filePath: String): Boolean {
        if (Timber.treeCount() != 0) Timber.d("iu uploadFile $filePath") else Log.wtf("THDLogger", "Logger has not been initialized")
        // A blank path counts as failure without touching the file system.
        if (filePath.isBlank()) return false

        val file = File(filePath)
        var success = false
        try {
            success = sendFile(file)
        } catch (e: Exception) {
            // ignoring
        } finally {
            // The file is deleted whether the send succeeded, failed or threw, so a failed upload
            // cannot be retried from this copy.
            deleteFile(file)
        }

        return success
    }

    private fun sendFile(file: File): Boolean {
        val mediaType = "image/jpg".toMediaTypeOrNull()
        val reqFile = RequestBody.create(mediaType, file)
        val body = MultipartBody.Part.createFormData("filename", file.name, reqFile)
        val appConfig = (application as ColorApplication).appConfig
        // A config, when present, supplies the URL; a null config falls back to the constant
        // endpoint.
        val endpoint = appConfig?.let {
            if (Timber.treeCount() != 0) Timber.d("iu get endpoint from appconfig") else Log.wtf("THDLogger", "Logger has not been initialized")
            it.photoSharingApi()!!.url
        } ?: run {
            if (Timber.treeCount() != 0) Timber.d("iu hardcoded endpoint") else Log.wtf("THDLogger", "Logger has not been initialized")
            IMAGE_UPLOAD_PROD_ENDPOINT
        }
        val request = retrofit.create(ImageUploadService::class.java)
        // execute() is synchronous, which works because onHandleIntent runs off the main thread;
        // network errors throw and are caught in uploadFile, which then returns false.
        val response = request.upload(endpoint, file = body).execute()
        // Only a 2xx response counts as success; the body is never read.
        return if (response.isSuccessful) {
            try {
                if (Timber.treeCount() != 0) Timber.d("iu upload successfull") else Log.wtf("THDLogger", "Logger has not been initialized")
            } catch (e: Exception) {
                // ignoring
            }
            true
        } else {
            if (Timber.treeCount() != 0) Timber.d("iu upload NOT successfull") else Log.wtf("THDLogger", "Logger has not been initialized")
            false
        }
    }

    private fun deleteFile(file: File) {
        try {
            val success = file.delete()
            if (Timber.treeCount() != 0) Timber.d("iu deleted? $success") else Log.wtf("THDLogger", "Logger has not been initialized")
        } catch (e: Exception) {
            // ignoring
        }
    }

    companion object {
        @JvmStatic
        fun startUpload(context: Context, selectedImagePath: String, paintedImagePath: String) {
            // Both paths must be non-blank; otherwise nothing is started and no event is logged.
            if (selectedImagePath.isBlank() || paintedImagePath.isBlank()) return

            val uploaderIntent = Intent(context, ImageUploader::class.java).apply {
                putExtra(ORIGINAL_IMAGE_PARAM, selectedImagePath)
                putExtra(PAINTED_IMAGE_PARAM, paintedImagePath)
            }
            context.startService(uploaderIntent)
        }
    }
}
