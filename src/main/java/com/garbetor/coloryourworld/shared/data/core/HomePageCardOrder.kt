/*
 * Wraps an ordered list of strings; equality compares list contents.
 */
package com.garbetor.coloryourworld.shared.data.core

data class HomePageCardOrder(val list: List<String>)
