package com.garbetor.coloryourworld.base.base

/**
 * Marker for activities started without the dependency checks.
 */
interface NoDependencyChecksActivity
