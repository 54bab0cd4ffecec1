/*
 * Lists the DEV, QA and PROD web targets, and each value's serVal is its own name.
 */
package com.garbetor.coloryourworld.shared.data.core

enum class Web(val serVal: String) {
    DEV("DEV"), QA("QA"), PROD("PROD")
}
