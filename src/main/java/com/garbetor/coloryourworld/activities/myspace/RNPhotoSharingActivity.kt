/*
 * Hosts a React Native screen for uploading the user's photos. processInput hands the script a
 * bundle of drawable names and a privacy-policy address. uploadImage reads the two saved file
 * paths that SIIMSActivity puts in the launching intent and passes them to ImageUploader, and each
 * resume records that image sharing has been shown.
 */
package com.garbetor.coloryourworld.activities.myspace

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.garbetor.coloryourworld.activities.myspace.imageupload.ImageUploader
import com.garbetor.coloryourworld.activities.myspace.utils.MiscUtils
import com.garbetor.coloryourworld.base.reactnative.BaseReactNativeActivity

import timber.log.Timber

/**
 * This subclass of BaseReactNativeActivity is used for sharing a photo to the CYW backend
 */
class RNPhotoSharingActivity : BaseReactNativeActivity() {

    override fun getModuleName(): String = "RNHandleDoneButton"

    override fun increaseRNCrash() {}


    override fun processInput(intent: Intent): Bundle {
        val toReturn = Bundle()
        val imageUploadAssets = Bundle()
        // Each key maps to a drawable resource name, grouped under IMAGE_UPLOAD_ASSETS.
        imageUploadAssets.putString("HELP_US_CLOSE_BUTTON", "icon_gray_close")
        imageUploadAssets.putString("THD_HELP_US_LOGO", "icon_thd_logo")
        imageUploadAssets.putString("THANK_YOU_PAINT_KID", "icon_heart_bucket")
        toReturn.putBundle("IMAGE_UPLOAD_ASSETS", imageUploadAssets)

        toReturn.putString("privacyPolicyLink", "https://assets.storefront.example/mobile-apps/android-static/help/privacyPolicy.htm")
        return toReturn
    }

    override fun trackAnalytics(action: String) {
        if (Timber.treeCount() != 0) Timber.d("iu trackAnalytics $action") else Log.wtf("THDLogger", "Logger has not been initialized")
    }

    override fun uploadImage() {
        if (Timber.treeCount() != 0) Timber.d("iu RNPhotoSharingActivity uploadImage()") else Log.wtf("THDLogger", "Logger has not been initialized")

        // Get name of original image
        val originalImageName = intent.getStringExtra("com.garbetor.coloryourworld.activities.myspace.imageupload.original")
        // These extra keys must match those written by SIIMSActivity.startRNPhotoSharing; a
        // missing extra reads as null.
        val paintedImageName = intent.getStringExtra("com.garbetor.coloryourworld.activities.myspace.imageupload.painted")

        ImageUploader.startUpload(this, originalImageName, paintedImageName)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to this screen marks sharing
        // again.
        MiscUtils(this).markImageSharingHasShown()
    }

}
