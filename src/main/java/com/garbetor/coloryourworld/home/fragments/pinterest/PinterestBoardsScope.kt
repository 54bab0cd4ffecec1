/*
 * Dagger scope annotation, retained at runtime, for the boards module's bindings.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class PinterestBoardsScope
