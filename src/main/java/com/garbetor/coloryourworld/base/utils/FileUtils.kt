/*
 * Manages script files in the app's internal files directory: per-module folders under rnscripts
 * that hold downloaded bundles, and a single colordetail.js at the root of that directory.
 * RNModule maps each supported module to a folder name. absoluteDirPath and
 * createDirectoryIfRequired build paths from that name, and downloadedBundleLocation, listFilesIn
 * and deleteOldFiles look up, list and prune scripts in those folders. saveColorDetailScript
 * writes the root file and isPreDownloaded checks for it, so both depend on fileName.
 */
package com.garbetor.coloryourworld.base.utils

import android.content.Context
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import timber.log.Timber

/**
 * Helper for the files in the application's storage (not phone storage)
 */
class FileUtils {

    companion object {

        /*
         * This points to the managed RN module
         * The rnscripts directory belongs to the files folder of the App
         */
        val rootFolder = "rnscripts"

        /*
         * Name of the color detail script, stored in the base of the app's internal files directory.
         */
        val fileName = "colordetail.js"

        /*
         * Supported react modules (containers)
         */
        sealed class RNModule {
            object ColorDetail : RNModule() {
                override val dirName = "colordetail"
            }

            object ColorWall : RNModule() {
                override val dirName = "colorwall"
            }

            /**
             * For example, ColorWall resolves to <filesDir>/rnscripts/colorwall; this call does
             * not create the directory.
             */
            fun absoluteDirPath(context: Context): String {
                return "${context.filesDir.absolutePath}/$rootFolder/$dirName"
            }

            abstract val dirName: String
        }

        /**
         * Returns the absolute path only if the script file already exists and null otherwise, so
         * a caller can tell whether the bundle has been downloaded.
         */
        fun downloadedBundleLocation(context: Context, rnModule: RNModule, localFileName: String): String? {
            val moduleDir = rnModule.absoluteDirPath(context)
            val scriptPath = File(moduleDir, localFileName).absolutePath
            return if (File(scriptPath).exists()) {
                scriptPath
            } else {
                null
            }
        }

        fun listFilesIn(location: String): List<File> {
            return try {
                // listFiles returns null when the location is not a readable directory; toList
                // then throws, and the catch turns that into an empty list.
                File(location).listFiles().toList()
            } catch (e: Exception) {
                emptyList<File>()
            }
        }

        /**
         * Deletes every entry except the one whose name equals except.name. The match uses the
         * name alone, so except's parent folder is ignored. File.delete fails without throwing on
         * non-empty subdirectories, so those stay.
         */
        fun deleteOldFiles(moduleDirectory: String, except: File) {
            try {
                val dir = File(moduleDirectory)
                if (dir.isDirectory) {
                    var children = dir.list()
                    // Each log line goes to Timber when a tree is planted; otherwise Log.wtf
                    // reports that logging was never set up.
                    if (Timber.treeCount() != 0) Timber.d("executing deletion check for ${children.size} old files") else Log.wtf("THDLogger", "Logger has not been initialized")
                    for (f in children) {
                        if (f != except.name) {
                            if (Timber.treeCount() != 0) Timber.d("deleteOldFile $f") else Log.wtf("THDLogger", "Logger has not been initialized")
                            File(dir, f).delete()
                        } else {
                            if (Timber.treeCount() != 0) Timber.d("skip deleteOldFile for ${except.name}") else Log.wtf("THDLogger", "Logger has not been initialized")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Works like deleteOldFiles without a kept file: every direct child is deleted, and the
         * folder itself remains.
         */
        fun clearDirectory(dir: String) {
            try {
                val dir = File(dir)
                if (dir.isDirectory) {
                    var children = dir.list()
                    if (Timber.treeCount() != 0) Timber.d("executing deletion check for ${children.size} old files") else Log.wtf("THDLogger", "Logger has not been initialized")
                    for (f in children) {
                        File(dir, f).delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun createDirectoryIfRequired(rnModule: RNModule, context: Context) {
            createDirectoryIfRequired("$rootFolder/${rnModule.dirName}", context)
        }

        fun createDirectoryIfRequired(folderName: String, context: Context) {
            val directory = File(context.filesDir, folderName)
            if (!directory.isDirectory) {
                directory.mkdirs()
            }
        }

        /**
         * Creates the parent folders and the file, then copies the stream into it. A null stream
         * leaves an empty file and still returns true, while any failure returns false. The input
         * stream is not closed here.
         */
        fun saveScript(dataToSave: InputStream?, absolutePath: String): Boolean {
            return try {
                val file = File(absolutePath)
                file.parentFile.mkdirs()
                file.createNewFile()
                val fos = FileOutputStream(file)
                fos.use {
                    dataToSave?.copyTo(it)
                }
                true
            } catch (exception: Exception) {
                exception.printStackTrace()
                false
            }
        }

        fun saveColorDetailScript(dataToSave: InputStream?, context: Context): Boolean {
            return try {
                // MODE_PRIVATE truncates any existing colordetail.js in the files root, so each
                // save fully replaces the previous script.
                val fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
                fos.use {
                    dataToSave?.copyTo(it)
                }
                true
            } catch (exception: Exception) {
                exception.printStackTrace()
                false
            }
        }

        fun isPreDownloaded(context: Context): Boolean {
            val filesDir = context.filesDir
            val currentScriptBundle = "$filesDir/$fileName"
            return File(currentScriptBundle).exists()
        }
    }
}
