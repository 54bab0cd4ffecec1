/*
 * Default mapping for external responses. errors is checked first, and success is called only when
 * errors returns null, so implementations never build a success value from an erroneous response.
 * The result is the error with a null value, or the success value with a null error. Each outcome
 * is logged through Timber when a tree is planted; otherwise an Android wtf log reports the
 * missing logger.
 */
package com.garbetor.coloryourworld.network.core

import android.util.Log
import com.garbetor.coloryourworld.shared.data.NetworkError
import timber.log.Timber

interface ExternalResponseMapper<out Original : Any, Reduced> : ApiResponseMapper<Original, Reduced> {

    fun errors(from: @UnsafeVariance Original): NetworkError?

    fun success(from: @UnsafeVariance Original): Reduced

    override fun map(from: @UnsafeVariance Original): Pair<Reduced?, NetworkError?> {
        val errors = errors(from)
        val pair = if (errors != null) {
            if (Timber.treeCount() != 0) {
                Timber.e("Error = $errors")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            Pair(null, errors)
        } else {
            val success = success(from)
            if (Timber.treeCount() != 0) {
                Timber.d("Success = $success")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            Pair(success, null)
        }
        return pair
    }
}
