/*
 * Stores image-sharing state in a private SharedPreferences file and decides when the
 * image-sharing prompt should appear. shouldShowImageSharing is true until
 * markImageSharingHasShown clears the first-time flag and saves a timestamp; after that it becomes
 * true again only once more than 30 days have passed since that timestamp.
 */
package com.garbetor.coloryourworld.activities.myspace.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import com.garbetor.thdhelper.extensions.millisecondsToDays

import java.util.Calendar

class MiscUtils(val activity: Activity) {

  val sharedPreferences: SharedPreferences = activity.application.getSharedPreferences(
      PREFERENCE_NAME, Context.MODE_PRIVATE)


  fun isImageSharingAllowed(): Boolean {
    // Defaults to false; nothing in this class writes this key.
    return sharedPreferences.getBoolean(IMAGE_SHARING_ALLOWED, false)
  }

  fun shouldShowImageSharing(): Boolean {
    // A missing key counts as true, so the prompt shows on first use.
    if (sharedPreferences.getBoolean(IMAGE_SHARING_NOT_SHOWN_BEFORE, true)) {
      return true
    } else if (hasPassed30DaysForImageSharing()) {
      return true
    } else {
      return false
    }
  }

  fun markImageSharingHasShown() {
    val preferenceEditor = sharedPreferences.edit()
    preferenceEditor.putBoolean(IMAGE_SHARING_NOT_SHOWN_BEFORE, false)
    preferenceEditor.putLong(IMAGE_SHARING_LAST_SHOWN_DATE, Calendar.getInstance().getTimeInMillis())
    // commit writes synchronously, so the flag and timestamp are stored before this method
    // returns.
    preferenceEditor.commit()
  }

  private fun hasPassed30DaysForImageSharing(): Boolean {
    val calender = Calendar.getInstance()
    val elapsedTimInMillis = (calender.getTimeInMillis() - imageSharingLastShownDate)
    // Strictly greater: an elapsed time that converts to exactly 30 days still returns false.
    if (elapsedTimInMillis.millisecondsToDays() > 30) {
      return true
    }
    return false
  }

  /**
   * Defaults to 0 when never saved, which makes the elapsed time the whole epoch time in
   * milliseconds.
   */
  private val imageSharingLastShownDate: Long
    get() = sharedPreferences.getLong(IMAGE_SHARING_LAST_SHOWN_DATE, 0)

  companion object {

    /**
     * Shared Preference Name
     */
    const val PREFERENCE_NAME = "com.garbetor.coloryourworld.preferences"

    /**
     * Image sharing allowed in share dialog
     */
    const val IMAGE_SHARING_ALLOWED = "IMAGE_SHARING_ALLOWED"

    /**
     * get the last shown date
     */
    const val IMAGE_SHARING_LAST_SHOWN_DATE = "IMAGE_SHARING_LAST_SHOWN_DATE"

    /**
     * was the dialog presented before
     */
    const val IMAGE_SHARING_NOT_SHOWN_BEFORE = "IMAGE_SHARING_NOT_SHOWN_BEFORE"
  }

}
