/*
 * Response that may carry a server-supplied ErrorResponse, where null means no error.
 */
package com.garbetor.coloryourworld.network.core

interface THDApiResponse {
    val errorResponse: ErrorResponse?
}
