/*
 * Contract for turning one response object into a result-or-error pair.
 */
package com.garbetor.coloryourworld.network.core

import com.garbetor.coloryourworld.shared.data.NetworkError

interface ApiResponseMapper<out O, out R> {
    fun map(from: @UnsafeVariance O): Pair<R?, NetworkError?>
}
