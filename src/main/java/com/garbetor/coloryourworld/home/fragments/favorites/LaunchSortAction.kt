/*
 * A singleton Action with no payload; because it is an object, all sends compare equal.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

object LaunchSortAction : Action()
