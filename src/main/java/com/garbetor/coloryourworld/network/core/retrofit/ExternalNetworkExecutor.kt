package com.garbetor.coloryourworld.network.core.retrofit

import com.garbetor.coloryourworld.network.core.ExternalResponseMapper
import com.garbetor.coloryourworld.network.core.Result
import retrofit2.Response

/**
 * Runs calls to services outside the paint-store API (app config, Pinterest) through an
 * [ExternalResponseMapper].
 */
class ExternalNetworkExecutor {
    suspend fun <O : Any, R> execute(mapper: ExternalResponseMapper<O, out R?>, call: suspend () -> Response<O>): Result<R> =
        executeAndMap(mapper, call)
}
