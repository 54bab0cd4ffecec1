/*
 * Runtime-retained Dagger scope that ties scoped bindings to one ImageUploadComponent instance.
 */
package com.garbetor.coloryourworld.activities.myspace.imageupload

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ImageUploadScope
