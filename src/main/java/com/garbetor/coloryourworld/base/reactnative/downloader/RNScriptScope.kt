package com.garbetor.coloryourworld.base.reactnative.downloader

import javax.inject.Scope

/**
 * Custom scope for react native script download
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class RNScriptScope
