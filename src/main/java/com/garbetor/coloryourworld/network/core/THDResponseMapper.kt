/*
 * Default mapping for responses that implement THDApiResponse. It logs the raw response, then
 * looks for an embedded server error before asking the implementation for logic errors. The
 * success value is built only when both checks come back null. The result is either the error with
 * a null value or the success value with a null error.
 */
package com.garbetor.coloryourworld.network.core

import android.util.Log
import com.garbetor.coloryourworld.shared.data.NetworkError
import timber.log.Timber

interface THDResponseMapper<out Original, Reduced> :
    ApiResponseMapper<Original, Reduced> {

    fun networkErrors(from: THDApiResponse): NetworkError? =
        THDResponseHandler().checkForErrors(from)

    fun logicErrors(from: @UnsafeVariance Original): NetworkError?

    fun success(from: @UnsafeVariance Original): Reduced

    override fun map(from: @UnsafeVariance Original): Pair<Reduced?, NetworkError?> {
        // This unchecked cast throws ClassCastException when the given object does not implement
        // THDApiResponse.
        val response = from as THDApiResponse
        if (Timber.treeCount() != 0) {
            Timber.d("THDApiResponse = $from")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // Server errors take priority: logicErrors runs only when the payload carries no
        // ErrorResponse.
        val errors = networkErrors(response) ?: logicErrors(from)
        val pair = if (errors != null) {
            if (Timber.treeCount() != 0) {
                Timber.e("THDApi Error = $errors")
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
