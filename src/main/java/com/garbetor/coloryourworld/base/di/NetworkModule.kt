/*
 * Dagger bindings for the app's HTTP stack: two OkHttp clients built from one shared builder, a
 * Retrofit instance on each, the Moshi parser, and a separate OkHttp-backed Picasso with its own
 * memory and disk caches. Both injected OkHttp clients share one singleton response cache and one
 * logging interceptor. The client tagged THDApi also adds the header interceptor after the common
 * ones. Picasso builds its own client and shares only the ServerUrlInterceptor type with the
 * others.
 */
package com.garbetor.coloryourworld.base.di

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.utils.BitmapUtils
import com.garbetor.coloryourworld.network.core.retrofit.ExternalNetworkExecutor
import com.garbetor.coloryourworld.network.core.retrofit.THDApiInterceptor
import com.garbetor.coloryourworld.network.core.retrofit.THDNetworkExecutor
import com.garbetor.thdandroidhelper.extensions.isNonReleaseBuild
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

@Module
object NetworkModule {

    private const val RETROFIT_BASE_URL = "https://www.paintstore.example"

    private const val HTTP_TIMEOUT_SEC = 10L

    /**
     * Requested bitmap memory budget; BitmapUtils derives the actual LruCache size from it.
     */
    private const val IMAGE_CACHE_SIZE = 35 * 1024 * 1024 // 35MB
    /**
     * Shared by both injected OkHttp clients through the single Cache instance, while Picasso
     * images go to their own 50MB disk cache.
     */
    private const val HTTP_RESPONSE_CACHE_SIZE = 5 * 1024 * 1024 // 5MB
    private const val PICASSO_DISK_CACHE_SIZE = 50L * 1024 * 1024 // 50MB

    @Provides
    @Singleton
    @JvmStatic
    fun provideExternalNetworkExecutor() = ExternalNetworkExecutor()

    @Provides
    @Singleton
    @JvmStatic
    fun provideTHDNetworkExecutor() = THDNetworkExecutor()

    @Provides
    @Singleton
    @JvmStatic
    internal fun provideMoshi(): Moshi = Moshi.Builder().build()

    /**
     * Interceptor order is: logging interceptor, then THD Api interceptor.
     */
    @THDApi
    @Provides
    @Singleton
    @JvmStatic
    internal fun provideTHDOkHttp(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        thdApiInterceptor: THDApiInterceptor,
        cache: Cache
    ): OkHttpClient {
        // The THD interceptor is added after the builder's logging and URL interceptors, so it
        // runs last and logged requests do not show what it adds.
        val okBuilder = defaultOkHttpBuilder(httpLoggingInterceptor, cache)
        okBuilder.interceptors().add(thdApiInterceptor)
        return okBuilder.build()
    }

    @Provides
    @Singleton
    @JvmStatic
    internal fun provideExternalOkHttp(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        cache: Cache
    ): OkHttpClient {
        val okBuilder = defaultOkHttpBuilder(httpLoggingInterceptor, cache)
        return okBuilder.build()
    }

    private fun defaultOkHttpBuilder(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        cache: Cache
    ): OkHttpClient.Builder {
        // Each call starts a fresh builder, so the two clients keep separate connection pools and
        // dispatchers and share only the cache and interceptor instances.
        val builder = OkHttpClient.Builder()
            .connectTimeout(HTTP_TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(HTTP_TIMEOUT_SEC, TimeUnit.SECONDS)
            .writeTimeout(HTTP_TIMEOUT_SEC, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .cache(cache)
        // Logging runs first and ServerUrlInterceptor second, so logs show each request before any
        // later interceptor changes it.
        builder.interceptors().add(httpLoggingInterceptor)
        builder.interceptors().add(ServerUrlInterceptor())
        return builder
    }

    /**
     * Picasso's downloader uses its own client under picasso-cache, without the timeouts, retry
     * setting or logging from defaultOkHttpBuilder.
     */
    @Provides
    @Singleton
    @JvmStatic
    internal fun providePicasso(application: ColorApplication, cache: com.squareup.picasso.Cache): Picasso = Picasso.Builder(application)
        .memoryCache(cache)
        .downloader(OkHttp3Downloader(OkHttpClient.Builder()
            .cache(Cache(File(application.cacheDir, "picasso-cache"), PICASSO_DISK_CACHE_SIZE))
            .addInterceptor(ServerUrlInterceptor())
            .build()))
        .build()

    @Provides
    @Singleton
    @JvmStatic
    internal fun providePicassoCache(application: ColorApplication): com.squareup.picasso.Cache {
        // If BitmapUtils throws, the error is logged and Picasso's default context-sized LruCache
        // is used, so a sizing failure does not stop injection.
        return try {
            LruCache(
                BitmapUtils.calculateMemoryCacheSize(
                    application,
                    IMAGE_CACHE_SIZE
                )
            )
        } catch (e: Exception) {
            // Timber drops messages when no tree is planted, so in that case Log.wtf reports the
            // missing logger instead of the exception.
            if (Timber.treeCount() != 0) {
                Timber.e("Could not get custom picasso cache : ${e.message}")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            return LruCache(application)
        }
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideCache(application: ColorApplication): Cache {
        // The directory lives under the app cache dir, which the system may clear when storage
        // runs low.
        val cacheDirectory = File(application.cacheDir, "http-cache")
        return Cache(cacheDirectory, HTTP_RESPONSE_CACHE_SIZE.toLong())
    }

    @THDApi
    @Provides
    @Singleton
    @JvmStatic
    internal fun provideTHDRetrofit(@THDApi okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        // Only this instance registers the RxJava 2 call adapter, so services returning Observable
        // or Single must be created from it.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(RETROFIT_BASE_URL)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * It uses the same base URL and converter as the THD instance, but it is built on the
     * unqualified client and has no call adapter, so its services return Call.
     */
    @Provides
    @Singleton
    @JvmStatic
    internal fun provideExternalRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(RETROFIT_BASE_URL)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()

        // BASIC logs only request and response lines, and release builds log nothing.
        logging.level =
            when (isNonReleaseBuild()) {
                true -> HttpLoggingInterceptor.Level.BASIC
                false -> HttpLoggingInterceptor.Level.NONE
            }

        return logging
    }

    @Provides
    @Singleton
    @JvmStatic
    internal fun provideTHDApiInterceptor(
        application: ColorApplication
    ): THDApiInterceptor {
        // For example, versionName 3.2 and versionCode 45 give Project Color Android - 3.2 - 45.
        // If the package info cannot be read, the bare app name is used.
        val userAgentHeader = try {
            application.packageManager.getPackageInfo(application.packageName, 0).run {
                "Project Color Android - $versionName - $versionCode"
            }
        } catch (e: Exception) {
            "Project Color Android"
        }

        return THDApiInterceptor(
            userAgentHeader = userAgentHeader
        )
    }
}
