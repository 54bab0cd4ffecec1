/*
 * Sealed outcome type: Success carries data plus a modified flag that defaults to true, and
 * ErrorResult carries a NetworkError.
 */
package com.garbetor.coloryourworld.network.core

import com.garbetor.coloryourworld.shared.data.NetworkError

sealed class Result<out T> {
    data class Success<out T>(val data: T, val responseModified: Boolean = true) : Result<T>()
    data class ErrorResult<out T>(val networkError: NetworkError) : Result<T>()
}
