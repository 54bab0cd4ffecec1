package com.garbetor.thdlogger.timber

import timber.log.Timber

/**
 * A planted tree that writes nothing: logging counts as set up, but no message is emitted.
 */
class NoLogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = Unit
}
