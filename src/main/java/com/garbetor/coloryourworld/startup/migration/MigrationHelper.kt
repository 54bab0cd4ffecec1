/*
 * Copies saved favorite colors from an older local store into the favorites repository, once per
 * install, on an IO coroutine. A file of favorites is read into a list of color values, and those
 * values are passed as one quoted, comma-separated string to a database lookup. Each complete
 * result row becomes a THDColor, and the rows are added in one bulk call. A shared-preferences
 * flag, set only after the whole run ends without an exception, stops later runs.
 */
package com.garbetor.coloryourworld.startup.migration

import android.app.Application
import android.content.SharedPreferences
import android.util.Log

import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class MigrationHelper {
    companion object {
        private const val APP_DATA_MIGRATED = "APP_DATA_MIGRATED"

        fun migrateFromVersion(scope: CoroutineScope, applicationContext: Application, favoriteRepo: FavoritePaperRepo, sharedPreferences: SharedPreferences) {
            scope.launch(Dispatchers.IO) {
                // Checking the flag on the IO thread keeps the preference read off the caller's
                // thread.
                if (sharedPreferences.getBoolean(APP_DATA_MIGRATED, false)) {
                    return@launch
                }
                try {
                    applicationContext.openFileInput("favoritesData.ser").use { input ->
                        FavoritesHistory(input)
                            .recentHistory()
                            .toList()
                    }
                        .let { colorItemList ->
                            val sb = StringBuffer()
                            // Two items with values x and y give 'x','y', with no trailing comma
                            // after the last item.
                            colorItemList.forEachIndexed { i, ci ->
                                sb.append("'").append(ci.colorValue).append("'")
                                if (i != colorItemList.size - 1) {
                                    sb.append(",")
                                }
                            }
                            // If the lookup returns null, nothing is added, but the flag below is
                            // still set.
                            DBUpgrade(applicationContext).getFavoritesInfo(sb.toString())?.let {
                                favoriteRepo.bulkAdd(
                                    it.toList().mapNotNull { ci ->
                                        val color = mapToTHDColor(ci.red, ci.green, ci.blue)
                                        var thdColor: THDColor? = null
                                        // A row missing a name, vendor, vendor id or a valid
                                        // color, or with an empty vendor id, maps to null and is
                                        // dropped by mapNotNull.
                                        if (color != null && ci.colorName != null && ci.vendorName != null && ci.vendorColorId != null) {
                                            // colors without a vendor color id are skipped
                                            if (ci.vendorColorId!!.isNotEmpty()) {
                                                thdColor = THDColor(
                                                    color,
                                                    ci.colorName!!,
                                                    ci.vendorName!!,
                                                    ci.vendorColorId!!,
                                                    true
                                                )
                                            }
                                        }
                                        thdColor
                                    })
                            }
                        }
                    // This line is skipped by any exception above, such as a missing file, so the
                    // migration runs again on the next launch.
                    sharedPreferences.edit().putBoolean(APP_DATA_MIGRATED, true).commit()
                } catch (e: Exception) {
                    // Without a planted Timber tree the exception details are not logged.
                    if (Timber.treeCount() != 0) {
                        Timber.e(e.message.toString())
                    } else {
                        Log.wtf("THDLogger", "Logger has not been initialized")
                    }
                }
            }
        }

        /**
         * The result is null if any channel is null or not an integer. There is no range check, so
         * "300" is passed on as is.
         */
        @Suppress("TooGenericExceptionCaught")
        private fun mapToTHDColor(red: String?, green: String?, blue: String?): Color? {
            var color: Color? = null
            try {
                val r = red!!.toInt()
                val g = green!!.toInt()
                val b = blue!!.toInt()

                color =  Color (1, r, g, b)
            } catch (e: Exception) {
                // can't do anything about invalid values
            }
            return color
        }
    }
}
