/*
 * Marker interface with no members, so it requires nothing of implementers.
 */
package com.garbetor.coloryourworld.shared.data.core

interface NetworkData
