/*
 * Dagger scope that makes annotated bindings single instances within one CameraActivityComponent.
 */
package com.garbetor.coloryourworld.di

import javax.inject.Scope

@Scope
@kotlin.annotation.Retention
annotation class CameraActivityScope
