package com.garbetor.coloryourworld.network.core.retrofit

import com.garbetor.coloryourworld.network.core.ApiResponseMapper
import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.shared.data.NetworkError
import retrofit2.Response

/**
 * Runs [call] and hands its body to [mapper]: a mapped value becomes [Result.Success]; a mapper
 * error, an HTTP error (with its status code) or a thrown exception becomes [Result.ErrorResult].
 */
internal suspend fun <O, R> executeAndMap(mapper: ApiResponseMapper<O, R?>, call: suspend () -> Response<O>): Result<R> {
    return try {
        val response = call()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            return Result.ErrorResult(NetworkError(description = response.message(), statusCode = response.code()))
        }
        val (data, error) = mapper.map(body)
        if (data != null) Result.Success(data) else Result.ErrorResult(error ?: NetworkError(description = "No data"))
    } catch (e: NetworkError) {
        Result.ErrorResult(e)
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        Result.ErrorResult(NetworkError(description = e.message ?: e.toString()))
    }
}
