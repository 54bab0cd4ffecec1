/*
 * Dagger scope whose bindings get one instance per FavoritesComponent.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FavoritesScope
