/*
 * Keys for the Intent extras holding the original and painted image paths, and the fallback upload
 * endpoint used when the application has no config.
 */
package com.garbetor.coloryourworld.activities.myspace.imageupload

const val ORIGINAL_IMAGE_PARAM = "com.garbetor.coloryourworld.activities.myspace.imageupload.original"
const val PAINTED_IMAGE_PARAM = "com.garbetor.coloryourworld.activities.myspace.imageupload.painted"
const val USE_PHOTO_SHARING = "useReactNativePhotoSharingAndroid"
const val IMAGE_UPLOAD_PROD_ENDPOINT = "https://www.storefront.example/photosharing/v1/image_upload"
