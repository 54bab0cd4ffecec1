package com.garbetor.coloryourworld.shared.data.core

/**
 * Same name with a different version is a separate map key.
 */
data class ServiceKey(val name: String, val version: Int)
