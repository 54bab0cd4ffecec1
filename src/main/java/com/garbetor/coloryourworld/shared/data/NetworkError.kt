/*
 * Exception carrying an optional id and description, with a status code defaulting to zero.
 */
package com.garbetor.coloryourworld.shared.data

data class NetworkError(
    val id: String? = null,
    val description: String? = null,
    val statusCode: Int = 0
) : Exception()
