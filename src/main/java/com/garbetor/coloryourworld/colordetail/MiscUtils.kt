/*
 * Keeps the color detail screen's counters, flags and timestamps in one private SharedPreferences
 * file. The review prompt and the survey each have their own counter and their own last-shown
 * time. The increase methods add one to a counter. The reset methods set the counter to zero and
 * store the current time, and the 30-day checks read that time back. The same file also holds a
 * flag that turns the review prompt off, a welcome flag and a crash counter.
 */
package com.garbetor.coloryourworld.colordetail

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager

import com.garbetor.thdhelper.extensions.millisecondsToDays

import java.util.Calendar

class MiscUtils(val activity: Activity) {

    companion object {
        const val PREFERENCE_NAME = "com.garbetor.coloryourworld.preferences"
        const val RN_CRASH_COUNTER = "RN_CRASH_COUNTER"
    }

    /**
     * The file is opened through the application, so every MiscUtils instance reads and writes the
     * same keys.
     */
    val sharedPreferences: SharedPreferences =
            activity.application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun getColorDetailViewCount() : Int {
        return sharedPreferences.getInt("COLOR_DETAIL_VIEW_COUNT", 0)
    }

    fun getColorDetailViewCountForSurvey() : Int {
        return sharedPreferences.getInt("SURVEY_COLOR_DETAIL_VIEW_COUNT", 0)
    }

    fun resetColorDetailViewCountForUserReview() {
        val editor = sharedPreferences.edit()
        editor.putInt("COLOR_DETAIL_VIEW_COUNT", 0)
        editor.putLong("LAST_SHOWN_DATE", Calendar.getInstance().getTimeInMillis())
        // commit writes to storage synchronously, so the new date is in place before this method
        // returns.
        editor.commit()
    }

    fun resetColorDetailViewCountForSurvey() {
        val editor = sharedPreferences.edit()
        editor.putInt("SURVEY_COLOR_DETAIL_VIEW_COUNT", 0)
        editor.putLong("SURVEY_LAST_SHOWN_DATE", Calendar.getInstance().getTimeInMillis())
        editor.commit()
    }

    fun increaseColorDetailViewCount() {
        val editor = sharedPreferences.edit()
        editor.putInt("COLOR_DETAIL_VIEW_COUNT", getColorDetailViewCount() + 1)
        editor.commit()
    }

    fun increaseColorDetailViewCountForSurvey() {
        val editor = sharedPreferences.edit()
        editor.putInt("SURVEY_COLOR_DETAIL_VIEW_COUNT", getColorDetailViewCountForSurvey() + 1)
        editor.commit()
    }

    /**
     * The flag defaults to true, so it stays true until dontshowReviewPromptAgain stores false;
     * the 30-day check must pass as well.
     */
    fun shouldShowReviewPrompt() = sharedPreferences.getBoolean("SHOULD_SHOW_REVIEW_PROMPT", true) &&
            hasPassed30daysForUserReview()

    fun shouldShowSurvey() = hasPassed30daysForSurvey()

    fun dontshowReviewPromptAgain() {
        val editor = sharedPreferences.edit()
        editor.putBoolean("SHOULD_SHOW_REVIEW_PROMPT", false)
        editor.commit()
    }

    fun hasPassed30daysForUserReview() : Boolean {
        val today = Calendar.getInstance()
        // If no date was ever stored, getLong returns 0, so the elapsed value is the whole current
        // epoch time; it is converted to days and must be strictly above 30.
        val daysPassed = (today.getTimeInMillis() - getUserReviewLastShownDate()).millisecondsToDays()
        return (daysPassed > 30)
    }

    fun getUserReviewLastShownDate() : Long {
        return sharedPreferences.getLong("LAST_SHOWN_DATE", 0)
    }

    fun hasPassed30daysForSurvey() : Boolean {
        val today = Calendar.getInstance()
        val daysPassed = (today.getTimeInMillis() - getSurveyLastShownDate()).millisecondsToDays()
        return (daysPassed > 30)
    }

    fun getSurveyLastShownDate() : Long {
        return sharedPreferences.getLong("SURVEY_LAST_SHOWN_DATE", 0)
    }

    fun markSIIMSWelcomeShown() {
        val editor = sharedPreferences.edit()
        editor.putBoolean("APP_SIIMS_WELCOME", true)
        // Unlike the other writers, this uses apply, which writes asynchronously and does not wait
        // for storage.
        editor.apply()
    }

    fun isSIIMSWelcomeShown() = sharedPreferences.getBoolean("APP_SIIMS_WELCOME", false)

    fun increaseRNCrashCounter() {
        val editor = sharedPreferences.edit()
        editor.putInt(RN_CRASH_COUNTER, sharedPreferences.getInt(RN_CRASH_COUNTER, 0) + 1)
        editor.commit()
    }

    fun isAppInstalled(uri: String) : Boolean {
        val pm = activity.packageManager
        var appInstalled = false
        try {
            // The argument is passed as a package name; any exception, including the one thrown
            // for an unknown package, yields false.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            appInstalled = true
        }
        catch (e: Exception) {
            appInstalled = false
        }
        return appInstalled
    }

}
