/*
 * Marks bindings that are kept as one instance per ColorWallComponent.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ColorWallScope
