/*
 * A single stateless action instance signalling a back press on favorites.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

object BackPressAction : Action()
