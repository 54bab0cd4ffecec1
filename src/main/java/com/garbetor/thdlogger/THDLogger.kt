/*
 * Wraps Timber's logging calls so each one first checks that at least one tree is planted.
 * Otherwise it writes a single wtf message through Android's Log under the tag THDLogger. Messages
 * are passed as lambdas and invoked only inside that check, so the text is never built while no
 * tree is planted. Every function is inline, so these lambdas are inlined at the call site.
 */
package com.garbetor.thdlogger

import android.util.Log
import timber.log.Timber

inline fun ifInitialized(action: () -> Unit) {
    // A tree count of zero means no tree is planted, so a Timber call would have nowhere to send
    // the message.
    if (Timber.treeCount() != 0) action.invoke() else Log.wtf("THDLogger", "Logger has not been initialized")
}

inline fun e(message: () -> String) {
    ifInitialized {
        Timber.e(message.invoke())
    }
}

inline fun e(throwable: Throwable, message: () -> String) {
    ifInitialized {
        Timber.e(throwable, message.invoke())
    }
}

inline fun w(message: () -> String) {
    ifInitialized {
        Timber.w(message.invoke())
    }
}

inline fun w(throwable: Throwable, message: () -> String) {
    ifInitialized {
        Timber.w(throwable, message.invoke())
    }
}

inline fun i(message: () -> String) {
    ifInitialized {
        Timber.i(message.invoke())
    }
}

inline fun i(throwable: Throwable, message: () -> String) {
    ifInitialized {
        Timber.i(throwable, message.invoke())
    }
}

inline fun d(message: () -> String) {
    ifInitialized {
        Timber.d(message.invoke())
    }
}

inline fun d(throwable: Throwable, message: () -> String) {
    ifInitialized {
        Timber.d(throwable, message.invoke())
    }
}

inline fun v(message: () -> String) {
    ifInitialized {
        Timber.v(message.invoke())
    }
}

inline fun v(throwable: Throwable, message: () -> String) {
    ifInitialized {
        Timber.v(throwable, message.invoke())
    }
}

inline fun wtf(message: () -> String) {
    ifInitialized {
        Timber.wtf(message.invoke())
    }
}

inline fun wtf(throwable: Throwable, message: () -> String) {
    ifInitialized {
        Timber.wtf(throwable, message.invoke())
    }
}

/**
 * priority takes the android.util.Log level constants, such as Log.DEBUG, as Timber.log expects.
 */
inline fun log(priority: Int, t: Throwable, message: () -> String) {
    ifInitialized {
        Timber.log(priority, t, message.invoke())
    }
}

inline fun log(priority: Int, message: () -> String) {
    ifInitialized {
        Timber.log(priority, message.invoke())
    }
}
