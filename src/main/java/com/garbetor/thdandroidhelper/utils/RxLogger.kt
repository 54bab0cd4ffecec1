package com.garbetor.thdandroidhelper.utils

import android.util.Log
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

inline fun <T> printEvent(tag : String, success: T?, error: Throwable?) : Int {
    return when {
        // A Maybe that completes empty reports both values as null, so that case is logged as
        // completion.
        success == null && error == null -> Log.d(tag, "Complete")
        success != null -> Log.d(tag, "Success $success")
        error != null -> Log.d(tag, "Error $error")
        else -> -1
    }
}

inline fun printEvent(tag : String, error: Throwable?) : Int {
    return when {
        error != null -> Log.d(tag, "Error $error")
        else -> Log.d(tag, "Complete")
    }
}

/**
 * Calculates Logcat Tag
 * @return File name, stacktrace's function name, line number as String: Logcat tags are limited to 23 characters, extra characters are simply ignored.
 */
inline fun tag() : String {
    return Thread.currentThread().stackTrace.first { it.fileName.endsWith(".kt") }.run { "${fileName.removeSuffix(".kt")}::$methodName:$lineNumber" }
}

/**
 * Sets up streams for easy logging: append .log() to a stream to log its events.
 */
inline fun <T> Single<T>.log() : Single<T> {
    // The tag is computed once when the chain is assembled, so every event of this stream shares
    // it.
    val tag = tag()
    return this.doOnEvent { success, error -> printEvent(tag, success, error) }
        .doOnSubscribe { d -> Log.d(tag, "Subscribe") }
        .doOnDispose { Log.d(tag, "Dispose") }
}

/**
 * Sets up streams for easy logging: append .log() to a stream to log its events.
 */
inline fun <T> Maybe<T>.log() : Maybe<T> {
    val tag = tag()
    return this.doOnEvent { success, error -> printEvent(tag, success, error) }
        .doOnSubscribe { d -> Log.d(tag, "Subscribe") }
        .doOnDispose { Log.d(tag, "Dispose") }
}

/**
 * Sets up streams for easy logging: append .log() to a stream to log its events.
 */
inline fun Completable.log() : Completable {
    val tag = tag()
    return this.doOnEvent { error -> printEvent(tag, error) }
        .doOnSubscribe { Log.d(tag, "Subscribe") }
        .doOnDispose { Log.d(tag, "Dispose") }
}

/**
 * Sets up streams for easy logging: append .log() to a stream to log its events.
 */
inline fun <T> Observable<T>.log() : Observable<T> {
    val tag = tag()
    // doOnEach also logs the terminal onComplete and onError notifications.
    return this.doOnEach { Log.d(tag, "Each $it") }
        .doOnSubscribe { d -> Log.d(tag, "Subscribe") }
        .doOnDispose { Log.d(tag, "Dispose") }
}

/**
 * Sets up streams for easy logging: append .log() to a stream to log its events.
 */
inline fun <T> Flowable<T>.log() : Flowable<T> {
    val tag = tag()
    // A Flowable subscription is cancelled rather than disposed, so cancellation is logged here
    // instead.
    return this.doOnEach { Log.d(tag, "Each $it") }
        .doOnSubscribe { d -> Log.d(tag, "Subscribe") }
        .doOnCancel { Log.d(tag, "Cancel") }
}
