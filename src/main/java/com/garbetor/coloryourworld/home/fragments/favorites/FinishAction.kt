/*
 * A singleton Action with no payload, handed to Interactor.userAction; every use shares one
 * instance.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

object FinishAction : Action()
