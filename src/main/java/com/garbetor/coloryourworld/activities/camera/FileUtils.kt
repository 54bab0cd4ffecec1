/*
 * Writes images to the app cache or to fixed folders under the external storage root, adds gallery
 * saves to MediaStore, empties the temporary folder, and decodes image files into downsampled
 * bitmaps. Both public external-storage save methods check the storage state, build a folder path,
 * and then call an overloaded private saveImage. saveImage names the file from the color name plus
 * a timestamp. Once the file exists, the gallery save also inserts a MediaStore row. Decoding
 * reads only the bounds first, picks a power-of-two sample size, decodes, and passes landscape
 * images to RotateImage.rotate. All shared values are companion-object constants.
 */
package com.garbetor.coloryourworld.activities.camera

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.garbetor.coloryourworld.activities.floodfill.RotateImage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import timber.log.Timber

class FileUtils {
    companion object {
        /**
         * Folder under the external storage root that createDirectoryAndSaveFile writes into.
         */
        val directoryName = "project_color_myspace"
        /**
         * Folder under the external storage root that createTHDCMAndSaveFile writes into and
         * clearTHDCMDirectory empties.
         */
        val tempDirectoryName = "THDCM"

        /**
         * Regex character class matching backslash, slash, colon, asterisk, question mark, double
         * quote, angle brackets and pipe; each match in a generated file name becomes an
         * underscore, so "Red/Blue" turns into "Red_Blue".
         */
        val validFilename = "[\\\\/:*?\"<>|]"

        /* Checks if external storage is mounted read-only */
        private val isExternalStorageReadOnly: Boolean
            get() {
                val extStorageState = Environment.getExternalStorageState()
                // Only the MEDIA_MOUNTED_READ_ONLY state gives true; unmounted, removed or any
                // other state gives false.
                return if (Environment.MEDIA_MOUNTED_READ_ONLY == extStorageState) {
                    true
                } else false

            }

        /* Checks if external storage is mounted for read and write */
        private val isExternalStorageAvailable: Boolean
            get() {
                val extStorageState = Environment.getExternalStorageState()
                // Only the exact MEDIA_MOUNTED state, readable and writable, gives true.
                return if (Environment.MEDIA_MOUNTED == extStorageState) {
                    true
                } else false

            }

        /**
         * Writes the bitmap as a quality-100 JPEG into the app cache directory under fileName,
         * replacing any file with that name, and returns its absolute path, or an empty string if
         * opening or writing throws, so callers must check for empty.
         */
        fun saveBitmapToInternalStorage(
            bitmap: Bitmap,
            fileName: String,
            context: Context
        ): String {
            val files = File(context.cacheDir, fileName)
            var absolutePath = ""
            try {
                // use closes the stream even when compress or flush throws.
                FileOutputStream(files).use { fileOutputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.flush()
                }
                // Reached only if the stream was written and closed without an exception;
                // otherwise the empty default is returned.
                absolutePath = files.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return absolutePath
        }

        /**
         * Both branches save into the same directoryName folder, because File drops the trailing
         * slash. The saved file, when written, is then added to the device gallery.
         */
        fun createDirectoryAndSaveFile(imageToSave: Bitmap, contentResolver: ContentResolver, colorName:String): String {
            var direct :String
            // In the writable branch a debug line goes to Timber when a tree is planted, or a wtf
            // line goes to Log otherwise. The other branch logs nothing but still tries the write.
            if (isExternalStorageAvailable && !isExternalStorageReadOnly) {
                if (Timber.treeCount() != 0) {
                    Timber.d("No SDCARD MOUNT to this device")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                direct = Environment.getExternalStorageDirectory().toString() + "/" + directoryName + "/"
                    // direct is reused and now holds the full path of the JPEG file, not the
                    // folder.
                    direct = saveImage(File(direct), imageToSave, colorName)
            } else {
                direct = (Environment.getExternalStorageDirectory().toString() + "/" + directoryName)
                direct = saveImage(File(direct), imageToSave, colorName)
            }
            if (File(direct).exists()) {
                savePictureInDeviceGallery(direct,contentResolver)
            }
            return direct
        }

        private fun saveImage(direct: File, imageToSave: Bitmap, colorName:String): String {
            // The timestamp has month-day-year and hour-minute-second parts. Two saves with the
            // same color name in the same second get the same file name, and the later one
            // replaces the earlier.
            val sequence: CharSequence = DateFormat.format("MM-dd-yy HH-mm-ss", Date().time)
            if (!direct.exists()) {
                // mkdirs also creates missing parent folders. If the folder still cannot be
                // created, opening the stream below throws, and the catch handles it.
                direct.mkdirs()
            }
            val file =
                File(File(direct.path), (colorName+sequence.toString()).replace(validFilename.toRegex(), "_")+ ".jpg")
            if (file.exists()) {
                // An older file with the same name is removed first, so the new JPEG replaces it
                // completely.
                file.delete()
            }
            // Write errors are only printed. A failed write leaves no file, so it is not added to
            // the gallery; the path is returned either way.
            try {
                FileOutputStream(file).use { fos ->
                    imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                file.delete()
            }
            return file.absolutePath
        }

        /**
         * Same folder and naming rules as the Bitmap overload, but writes the bytes as given, so
         * they must already be a full encoded image for the .jpg name to fit. A file left behind
         * by a failed write is not deleted here.
         */
        private fun saveImage(direct: File, imageToSave: ByteArray, colorName:String): String {
            val sequence: CharSequence = DateFormat.format("MM-dd-yy HH-mm-ss", Date().time)
            if (!direct.exists()) {
                direct.mkdirs()
            }
            val file =
                File(File(direct.path), (colorName+sequence.toString()).replace(validFilename.toRegex(), "_")+ ".jpg")
            if (file.exists()) {
                file.delete()
            }
            try {
                FileOutputStream(file).use { fos ->
                    fos.write(imageToSave)
                    fos.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return file.absolutePath
        }

        /**
         * Inserts a MediaStore row that points at the existing file through the DATA column rather
         * than copying its bytes. Every row gets the same fixed title and display name, and both
         * date columns come from the current time.
         */
        private fun savePictureInDeviceGallery(filepath: String,contentResolver: ContentResolver) {
            val cv = ContentValues()
            cv.put(MediaStore.Images.Media.TITLE, "ProjectColors")
            cv.put(MediaStore.Images.Media.DISPLAY_NAME, "THDPC")
            cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            cv.put(MediaStore.Images.ImageColumns.DATA, filepath)
            cv.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
            cv.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            // The Uri returned for the new row is not kept.
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
        }

        /*
        * Saves the image bytes into the THDCM temp directory on external storage
        *
         */

        fun createTHDCMAndSaveFile(imageToTempSave: ByteArray, colorName: String="THDCM"): String {
            // Follows createDirectoryAndSaveFile step for step, but writes raw bytes through the
            // ByteArray overload and never adds the file to the gallery. With the default
            // colorName, files are named THDCM followed by the timestamp.
            var direct :String
            if (isExternalStorageAvailable && !isExternalStorageReadOnly) {
                if (Timber.treeCount() != 0) {
                    Timber.d("No SDCARD MOUNT to this device")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                direct = Environment.getExternalStorageDirectory().toString() + "/" + tempDirectoryName + "/"
                    direct = saveImage(File(direct), imageToTempSave, colorName)
            } else {
                direct = (Environment.getExternalStorageDirectory().toString() + "/" + tempDirectoryName)
                direct = saveImage(File(direct), imageToTempSave, colorName)
            }
            // The returned path is inside the folder that clearTHDCMDirectory later empties.
            return direct
        }

        /**
         * Deletes each plain file in the temporary folder. Results of delete are ignored, so a
         * file that cannot be removed stays without any error.
         */
        fun clearTHDCMDirectory () {
            val direct = Environment.getExternalStorageDirectory().toString() + "/" + tempDirectoryName + "/"
            val absoluteDir = File(direct)
            // listFiles returns null when the folder is missing or unreadable, so nothing is
            // deleted in that case. Only files are deleted; subfolders stay.
            for (file: File in absoluteDir.listFiles() ?: return) {
                if (!file.isDirectory) {
                    file.delete();
                }
            }

        }

        /*
        * Compress image file and give it to scale down them to bitmap
         */
        fun makeCompressYourSpace(imagePath : String, context: Context): Bitmap {
            // The first pass decodes only the header, which fills outWidth and outHeight without
            // allocating pixels.
            val originalOutOptions = BitmapFactory.Options()
            originalOutOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, originalOutOptions)
            val originalHeight = originalOutOptions.outHeight
            val originalWidth = originalOutOptions.outWidth
            val size = 1500
            var scale = 1
            // Doubles the sample size until both sides fit within 1500. For 4000 x 3000: scale 2
            // leaves 2000 > 1500, scale 4 leaves 1000 and 750, so the result is about 1000 x 750.
            while ((originalHeight / scale > size) || (originalWidth/ scale > size)) {
                scale *= 2
            }

            val outOptions = BitmapFactory.Options()
            // inMutable makes the decoded bitmap editable in place.
            outOptions.inMutable = true
            outOptions.inJustDecodeBounds = false
            outOptions.inSampleSize = scale

            var outBitmap = BitmapFactory.decodeFile(imagePath, outOptions)
            // Only sources wider than tall are rotated; square and portrait images are returned as
            // decoded.
            if(originalWidth>originalHeight) {
                outBitmap = RotateImage.rotate(outBitmap,context)
            }
            return outBitmap
        }

        /*
        * Compress image file and give it to scale down them to bitmap
         */
        @Throws(IOException::class)
        fun makeCompress(imagePath: String, width: Int, height: Int,rotation: Context): Bitmap {
            // Reads the EXIF orientation tag and falls back to ORIENTATION_NORMAL when the tag is
            // missing; a non-numeric tag value makes toInt throw. angle is only logged and
            // compared with 1 below, and either result leads to the same decode and rotate.
            val exif = ExifInterface(imagePath)
            val orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
            val angle = orientation?.toInt() ?: ExifInterface.ORIENTATION_NORMAL
            var bitmap: Bitmap
            val options: BitmapFactory.Options?
            options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // Bounds-only decode: fills outWidth and outHeight so the landscape test can run
            // without loading pixels.
            BitmapFactory.decodeFile(imagePath, options)
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT
            // Landscape sources get a second bounds pass, a sample size computed with width and
            // height swapped, and then rotation. Portrait and square sources are sampled directly
            // and returned without rotation.
            if (options.outWidth > options.outHeight) {

                if (Timber.treeCount() != 0) {
                    Timber.d("ORIENTATION --> $angle")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                var opt = BitmapFactory.Options()
                opt.inJustDecodeBounds = true
                opt.inDensity = DisplayMetrics.DENSITY_DEFAULT
                BitmapFactory.decodeFile(imagePath, opt)

                if (angle == 1) {
                    // Calculate inSampleSize
                    opt.inSampleSize = calculateInSampleSize(opt, width, height,true)
                    // Decode bitmap with inSampleSize set
                    opt.inJustDecodeBounds = false
                    bitmap = BitmapFactory.decodeFile(imagePath, opt)
                    // rotation is the Context handed to RotateImage.rotate, not an angle.
                    return RotateImage.rotate(bitmap,rotation)
                } else {
                    // Calculate inSampleSize
                    opt.inSampleSize = calculateInSampleSize(opt, width, height,true)
                    // Decode bitmap with inSampleSize set
                    opt.inJustDecodeBounds = false
                    bitmap = BitmapFactory.decodeFile(imagePath, opt)
                    return RotateImage.rotate(bitmap,rotation)
                }
            } else {
                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, width, height,false)
                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false
                bitmap = BitmapFactory.decodeFile(imagePath, options)
                return bitmap
            }
        }

        /*
        * Finds the power-of-two sample size that scales the image down while
        * keeping it at least as large as the requested height and width
         */
        private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int, isRotate: Boolean): Int {
            // isRotate swaps the source sides before comparing, to match the landscape path of
            // makeCompress.
            val (first,second) = Pair(0,0)
            val height = first
            val width = second
            val mHeight : Int
            val mWidth : Int
            if (isRotate){
                mHeight = options.outWidth
                mWidth = options.outHeight
            }else{
                mHeight = options.outHeight
                mWidth = options.outWidth
            }
            if (Timber.treeCount() != 0) {
                Timber.d("BitMpa Dimensions==>0 "+options.outHeight+ "--"+ options.outWidth)
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            if (Timber.treeCount() != 0) {
                Timber.d("BitMpa Dimensions==>1 "+reqHeight+ "--"+ reqWidth)
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }

            var inSampleSize = 1
            // If both sides already fit within the request, the result stays 1.
            if (mHeight > reqHeight || mWidth > reqWidth) {
                val halfHeight = mHeight / 2
                val halfWidth = mWidth / 2
                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }

            }
            return inSampleSize
        }

        /**
         * Maps an EXIF orientation constant to degrees; normal, mirrored and unrecognised values
         * all give 0.
         */
        private fun rotationAngle(angle: Int): Float {

            var rotate = 0f

            if (Timber.treeCount() != 0) {
                Timber.d("Rotatte angle is +$angle")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }

            when (angle) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270f
            }
            return rotate
        }
    }
}
