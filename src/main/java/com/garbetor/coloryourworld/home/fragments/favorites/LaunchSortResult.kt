/*
 * Result with one flag, sortVisible, which is true when it is omitted.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

data class LaunchSortResult(val sortVisible: Boolean = true) : Result()
