/*
 * Singleton Dagger component assembled from the app, storage, scheduling, network and app-config
 * modules. It injects ColorApplication and exposes graph objects as provision members. Qualifier
 * annotations on members choose between bindings of the same type, such as the two OkHttp clients
 * and the three Paper books.
 */
package com.garbetor.coloryourworld.base.di

import android.content.Context
import android.content.SharedPreferences

import com.danikula.videocache.HttpProxyCacheServer
import com.squareup.moshi.Moshi
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.startup.AppInitializers
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.network.appconfig.AppConfigMapper
import com.garbetor.coloryourworld.network.appconfig.AppConfigService
import com.garbetor.coloryourworld.network.core.retrofit.ExternalNetworkExecutor
import com.garbetor.coloryourworld.network.core.retrofit.THDApiInterceptor
import com.garbetor.coloryourworld.network.core.retrofit.THDNetworkExecutor
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import com.garbetor.coloryourworld.shared.utils.scheduling.CoroutineDispatchers
import com.garbetor.coloryourworld.shared.utils.scheduling.RxSchedulers

import dagger.Component
import dagger.android.AndroidInjector

import io.paperdb.Book
import io.paperdb.Paper

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit

@Singleton
@Component(
    modules = [
        AppModule::class,
        StorageModule::class,
        SchedulingModule::class,
        NetworkModule::class,
        AppConfigModule::class
    ]
)
interface AppComponent : AndroidInjector<ColorApplication> {

    /**
     * dagger.android builder; the ColorApplication passed to it becomes a binding, which AppModule
     * uses to provide Context.
     */
    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<ColorApplication>()

    val appInitializers: AppInitializers

    // Scalars

    val colorApplication: ColorApplication
    /**
     * The application context from AppModule, not an Activity.
     */
    val context: Context

    // Utilities

    val cache: Cache
    val coroutineDispatchers: CoroutineDispatchers
    val moshi: Moshi
    val paper: Paper
    val picasso: Picasso
    val rxSchedulers: RxSchedulers
    val sharedPreferences: SharedPreferences
    val thdApiInterceptor: THDApiInterceptor
    val thdNetworkExecutor: THDNetworkExecutor
    val externalNetworkExecutor: ExternalNetworkExecutor
    val videoCache: HttpProxyCacheServer

    @THDApi fun thdOkHttp(): OkHttpClient
    @THDApi fun thdRetrofit(): Retrofit

    fun okHttp(): OkHttpClient
    fun retrofit(): Retrofit

    // Paper books

    @Migration fun migrationPaperBook(): Book
    fun globalPaperBook(): Book
    @Favorites fun favoritesPaperBook(): Book

    val appConfigService: AppConfigService
    val appConfigMapper: AppConfigMapper
    val homeRepo: HomeRepo
    /**
     * On the JVM, List and MutableList are both java.util.List. These members therefore resolve to
     * the singleton MutableList providers in AppConfigModule, and every holder shares one list.
     */
    val popularColors: List<THDColor>
    val pinterestBoards: List<MappedPinterestBoard>
}
