package com.garbetor.thdhelper.extensions

/**
 * Runs [block] and returns its result, or Unit when it throws.
 */
inline fun <T> justTry(block: () -> T) = try {
    // Every Throwable is swallowed, Errors included, and the catch branch yields Unit.
    block.invoke()
} catch (e: Throwable) {
}
