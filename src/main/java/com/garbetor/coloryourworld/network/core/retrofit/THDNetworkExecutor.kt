package com.garbetor.coloryourworld.network.core.retrofit

import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.network.core.THDResponseMapper
import retrofit2.Response

/**
 * Runs paint-store API calls through a [THDResponseMapper], which also reads the error object
 * these responses carry.
 */
class THDNetworkExecutor {
    suspend fun <O, R> execute(mapper: THDResponseMapper<O, out R?>, call: suspend () -> Response<O>): Result<R> =
        executeAndMap(mapper, call)
}
