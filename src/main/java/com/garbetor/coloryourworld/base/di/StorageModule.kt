/*
 * Provides local storage: the private SharedPreferences file, a Paper instance, Paper books for
 * global, migration and favorite data, and a video proxy cache server. Preferences, Paper and the
 * books are Reusable, so Dagger may cache them but does not promise a single instance; the video
 * cache is a singleton.
 */
package com.garbetor.coloryourworld.base.di

import com.danikula.videocache.HttpProxyCacheServer
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.data.paper.favoriteBook
import com.garbetor.coloryourworld.base.data.paper.globalBook
import com.garbetor.coloryourworld.base.data.paper.migrationBook
import dagger.Module
import dagger.Provides
import dagger.Reusable
import io.paperdb.Book
import io.paperdb.Paper
import javax.inject.Singleton
import android.content.Context
import android.content.SharedPreferences

private const val PREFERENCE_NAME = "com.garbetor.coloryourworld.preferences"

@Module
object StorageModule {
    /** 150MB  */
    private const val VIDEO_CACHE_SIZE = 150 * 1024 * 1024

    @Provides
    @Reusable
    @JvmStatic
    internal fun providePrefs(app: ColorApplication): SharedPreferences {
        return app.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    @Provides
    @Reusable
    @JvmStatic
    internal fun providePaper(): Paper = Paper()

    /**
     * The Migration and Favorites qualifiers keep these two Book bindings apart from the
     * unqualified global book.
     */
    @Migration
    @Provides
    @Reusable
    @JvmStatic
    internal fun provideMigrationBook(): Book {
        return migrationBook
    }

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideGlobalBook(): Book {
        return globalBook
    }

    @Favorites
    @Provides
    @Reusable
    @JvmStatic
    internal fun getFavPaperBook(): Book {
        return favoriteBook
    }

    @Provides
    @Singleton
    @JvmStatic
    internal fun provideVideoCache(colorApplication: ColorApplication): HttpProxyCacheServer {
        // If building with the 150MB limit throws, a server with the library's default settings is
        // built instead.
        return try {
            HttpProxyCacheServer.Builder(colorApplication)
                .maxCacheSize(VIDEO_CACHE_SIZE.toLong())
                .build()
        } catch (e: Exception) {
            HttpProxyCacheServer.Builder(colorApplication).build()
        }
    }
}
