package com.garbetor.thdandroidhelper.utils

import timber.log.Timber

object MemoryUtils {

    /**
     * Logs the heap in use and its limit, in megabytes, under the given source.
     */
    fun logHeap(source: String) {
        val runtime = Runtime.getRuntime()
        val usedMb = (runtime.totalMemory() - runtime.freeMemory()) / MEGABYTE
        Timber.d("$source heap: $usedMb MB used of ${runtime.maxMemory() / MEGABYTE} MB")
    }

    private const val MEGABYTE = 1024 * 1024
}
