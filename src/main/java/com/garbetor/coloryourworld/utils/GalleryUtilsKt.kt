/*
 * Queries the media store for external images, newest by date taken first, and turns each row's
 * file path into a file Uri. Any exception, such as a null cursor or a null path, stops the scan
 * and returns whatever was collected so far, which may be an empty list.
 */
@file:JvmName("GalleryUtilsKt")

package com.garbetor.coloryourworld.utils

import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import java.io.File

fun getAllGalleryImagesUri(activity: Activity): ArrayList<Uri> {
    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val projection = arrayOf(
            MediaStore.MediaColumns.DATA,
            MediaStore.Images.Media.DATE_TAKEN)
    var cursor: Cursor? = null
    val images = arrayListOf<Uri>()
    try {
        cursor = activity.contentResolver.query(uri, projection, null,
                null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC")
        // If the DATA column is missing this throws, and the catch leaves the list empty.
        val columnIndexData = cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
        while (cursor.moveToNext()) {
            val absolutePathOfImage = cursor.getString(columnIndexData)
            images.add(Uri.fromFile(File(absolutePathOfImage!!)))
        }
        cursor.close()
    } catch (e: Exception) {
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
    }
    return images
}
