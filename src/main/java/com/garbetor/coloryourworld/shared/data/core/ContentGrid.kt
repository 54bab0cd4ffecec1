/*
 * Lists LOCAL and REMOTE, and each carries a matching serVal string.
 */
package com.garbetor.coloryourworld.shared.data.core

enum class ContentGrid(val serVal: String) {
    LOCAL("LOCAL"),
    REMOTE("REMOTE")
}
