/*
 * Retrofit multipart POST whose @Url argument replaces the base URL; Kotlin callers that omit auth
 * send pc-upload in the pc-authorization header.
 */
package com.garbetor.coloryourworld.activities.myspace.imageupload

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface ImageUploadService {

    @Multipart
    @POST
    // The upload endpoint is full url
    fun upload(
            @Url fullUrl: String,
            @Header("pc-authorization") auth: String = "pc-upload",
            @Part file: MultipartBody.Part): Call<ResponseBody>
}
