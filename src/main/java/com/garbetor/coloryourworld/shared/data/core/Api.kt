package com.garbetor.coloryourworld.shared.data.core

/**
 * Lists the API environments, and toString returns each one's serVal string.
 */
enum class Api(val serVal: String) {
    DEV("DEV"),
    QA("QA"),
    PROD("PROD");

    override fun toString(): String {
        return serVal
    }
}
