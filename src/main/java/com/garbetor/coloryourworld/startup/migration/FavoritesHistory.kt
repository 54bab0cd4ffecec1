/*
 * Restores the saved FavoritesHolder from a serialized object stream over the supplied
 * FileInputStream. recentHistory reads one object per call. On any failure it falls back to a
 * newly constructed FavoritesHolder, so it always returns a holder.
 */
package com.garbetor.coloryourworld.startup.migration

import android.util.Log
import com.garbetor.coloryourworld.model.FavoritesHolder
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.ObjectInputStream
import timber.log.Timber

class FavoritesHistory(var fileInputStream: FileInputStream)  {

    val sharedPrefKey = "favoritesHistory"
    private val TAG = "FavoritesHistory"
    private lateinit var recentList: FavoritesHolder
    private val OLD_APP_SERIALIZED_FILE = "favoritesData.ser";
    fun recentHistory(): FavoritesHolder {

        try {
            // The object stream is never closed here, so whoever owns fileInputStream must close
            // it; a second call goes on from the stream's current position.
            val ois = ObjectInputStream(fileInputStream)
            // A stored object of another type fails the cast and lands in the general catch below.
            recentList = ois.readObject() as FavoritesHolder
            if (Timber.treeCount() != 0) {
                Timber.d("read RecentItems from file")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }

        } catch (ex: FileNotFoundException) {
            //possibly the first time initalization of the list
            recentList = FavoritesHolder()
            if (Timber.treeCount() != 0) {
                Timber.i("possible first time initialization")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
        } catch (ex: Exception) {
            if (Timber.treeCount() != 0) {
                Timber.e("reading from file failed : $ex")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            recentList = FavoritesHolder()
        }
        return recentList
    }
}
