/*
 * A stateless action object, so one instance serves every use.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

object StartAction : Action()
