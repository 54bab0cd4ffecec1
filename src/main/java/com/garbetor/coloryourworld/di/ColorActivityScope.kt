/*
 * Dagger scope that makes annotated bindings single instances within one ColorActivityComponent.
 */
package com.garbetor.coloryourworld.di

import javax.inject.Scope

@Scope
@kotlin.annotation.Retention
annotation class ColorActivityScope
