/*
 * Converts a response's embedded ErrorResponse into a NetworkError, and returns null when the
 * response carries none.
 */
package com.garbetor.coloryourworld.network.core

import com.garbetor.coloryourworld.shared.data.NetworkError

class THDResponseHandler {
    fun checkForErrors(thdApiResponse: THDApiResponse): NetworkError? {
        val errorResponse = thdApiResponse.errorResponse
        var errors: NetworkError? = null
        if (errorResponse != null) {
            // The error id and description are passed positionally into NetworkError's
            // constructor.
            errors =
                NetworkError(
                    errorResponse.id,
                    errorResponse.description
                )
        }
        return errors
    }
}
