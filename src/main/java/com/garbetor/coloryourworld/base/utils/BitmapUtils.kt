package com.garbetor.coloryourworld.base.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Environment
import android.text.format.DateFormat
import android.util.Log

import com.garbetor.coloryourworld.shared.data.THDColor

import java.io.File
import java.io.FileOutputStream
import java.util.Date

import timber.log.Timber

class BitmapUtils {

    companion object {

        val tempDirectoryName = "THDCM"
        /**
         * Matches backslash, slash, colon, asterisk, question mark, double quote, angle brackets
         * and pipe; saveImage turns each match into an underscore.
         */
        val validFilename = "[\\\\/:*?\"<>|]"
        val SHARING_BITMAP_DIMENSIONS = 100


        fun makeShareBitmap(thdColor: THDColor): String {

            val bitmap = Bitmap.createBitmap(SHARING_BITMAP_DIMENSIONS,
                    SHARING_BITMAP_DIMENSIONS, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()

            paint.color = Color.rgb(thdColor.color.r, thdColor.color.g, thdColor
                    .color.b)
            canvas.drawRect(0f, 0f, SHARING_BITMAP_DIMENSIONS.toFloat(),
                    SHARING_BITMAP_DIMENSIONS.toFloat(), paint)

            val filepath = createTHDCMAndSaveFile(bitmap)
            return filepath
        }

        private fun isExternalStorageReadOnly(): Boolean {
            val extStorageState = Environment.getExternalStorageState()
            return Environment.MEDIA_MOUNTED_READ_ONLY == extStorageState
        }

        private fun isExternalStorageAvailable(): Boolean {
            val extStorageState = Environment.getExternalStorageState()
            return Environment.MEDIA_MOUNTED == extStorageState
        }

        /**
         * Both branches resolve the same THDCM folder under the external storage root, because a
         * trailing slash does not change the File; the storage state only decides whether a log
         * line is written.
         */
        private fun createTHDCMAndSaveFile(imageToTempSave: Bitmap, colorName: String = "THDCM"): String {
            if (isExternalStorageAvailable() && !isExternalStorageReadOnly()) {
                if (Timber.treeCount() != 0) Timber.d("No SDCARD MOUNT to this device") else Log.wtf("THDLogger", "Logger has not been initialized")
                val fullPath = File(Environment.getExternalStorageDirectory().toString() + "/" + tempDirectoryName + "/")
                return saveImage(fullPath, imageToTempSave, colorName)
            } else {
                val fullPath = File(Environment.getExternalStorageDirectory().toString() + "/" + tempDirectoryName)
                return saveImage(fullPath, imageToTempSave, colorName)
            }
        }

        private fun saveImage(direct: File, imageToSave: Bitmap, colorName: String): String {

            val file: File
            // The timestamp has one-second resolution, so two saves with the same name in the same
            // second get the same file name, and the delete below makes the later save replace the
            // earlier one.
            val sequence = DateFormat.format("MM-dd-yy_HH-mm-ss",
                    Date().time)

            if (!direct.exists()) {
                direct.mkdirs()
            }

            // The timestamp holds only digits, hyphens and underscores, so the replacement only
            // changes characters that come from colorName.
            file = File(File(direct.path), (colorName + sequence
                    .toString()).replace(validFilename.toRegex(), "_") + ".jpg")
            if (file.exists()) {
                file.delete()
            }
            try {
                FileOutputStream(file).use { fOut ->
                    imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                    fOut.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return "file://" + file.absolutePath
        }


        /**
         * Returns a size in bytes. For example, memoryClass 192 with heapRatio 4 gives
         * 1024*1024*192/4 = 50,331,648, which replaces any smaller min. The math is done in Long
         * so the product cannot overflow Int before the division. Any exception is swallowed and
         * min is returned.
         */
        fun calculateMemoryCacheSize(context: Context, min: Int, heapRatio:Int = 4): Int {
            var memoryCache = min
            try {
                val am = context
                        .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val largeHeap = (context.applicationInfo.flags and
                        ApplicationInfo.FLAG_LARGE_HEAP) != 0
                val memoryClass = if (largeHeap) am.largeMemoryClass else am.memoryClass
                // Target 1/heapRatio of the available heap, but never less than min.
                memoryCache = Math.max(min.toLong(), 1024L * 1024L * memoryClass / heapRatio).toInt()
            } catch (e: Exception) {

            }

            return memoryCache
        }
    }

}
