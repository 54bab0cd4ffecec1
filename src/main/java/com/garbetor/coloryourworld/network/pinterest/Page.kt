/*
 * Holds two nullable strings, a cursor and a next value.
 */
package com.garbetor.coloryourworld.network.pinterest

data class Page(val cursor: String?,
                val next: String?,
)
