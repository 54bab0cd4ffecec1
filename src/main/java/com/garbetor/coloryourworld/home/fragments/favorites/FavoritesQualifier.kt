/*
 * Qualifier annotation for telling apart bindings of the same type in the favorites graph.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FavoritesQualifier
