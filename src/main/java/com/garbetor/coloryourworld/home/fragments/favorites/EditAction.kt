/*
 * A singleton Action with no payload; because it is an object, every send is the same instance.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

object EditAction : Action()
