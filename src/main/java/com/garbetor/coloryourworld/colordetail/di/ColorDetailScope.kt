/*
 * Scope annotation: bindings marked with it exist once per ColorDetailComponent instance.
 */
package com.garbetor.coloryourworld.colordetail.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ColorDetailScope
