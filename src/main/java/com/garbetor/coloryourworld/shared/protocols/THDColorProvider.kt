/*
 * Declares a single read-only THDColor property for implementing classes to expose.
 */
package com.garbetor.coloryourworld.shared.protocols

import com.garbetor.coloryourworld.shared.data.THDColor

interface THDColorProvider {
    val tHDColor: THDColor
}
