/*
 * Warms the home screen's content before it is shown. One coroutine job preloads a fixed set of
 * image resources into Picasso's cache within four seconds, calls the completion callback, and
 * then streams the top and bottom videos through the proxy cache. The job is kept in one shared
 * field, so a new prefetch or cancel() stops the previous run, and the video read loops check that
 * same job to stop early.
 */
package com.garbetor.coloryourworld.base.startup.prefetch

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.danikula.videocache.HttpProxyCacheServer
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.R
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

object HomePrefetcher {

    /**
     * Holds the latest prefetch job; each call replaces it, and getVideo reads it to decide
     * whether to keep reading.
     */
    private var job: Job? = null

    // Runs the logging block only when a Timber tree is planted, otherwise reports the missing logger.
    private inline fun log(block: () -> Unit) {
        if (Timber.treeCount() != 0) {
            block()
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
    }

    fun prefetchContent(
        scope: CoroutineScope,
        homeRepo: HomeRepo,
        picasso: Picasso,
        videoCache: HttpProxyCacheServer?,
        onComplete: () -> Unit
    ) {
        job?.cancel()
        job = scope.launch {
            log { Timber.d("Picasso before pre: ${picasso.snapshot}") }
            // If the images take more than 4000 ms, withTimeout throws a cancellation, which ends
            // this job, so onComplete and the video prefetch do not run.
            withTimeout(4000) {
                prefetchImages(this, homeRepo, picasso).join()
            }
            log { Timber.d("Picasso after pre: ${picasso.snapshot}") }
            onComplete.invoke()
            // Videos run in the caller's scope, but getVideo still stops reading once this job is
            // cancelled.
            prefetchVideos(scope, homeRepo, videoCache)
        }
    }

    @VisibleForTesting
    internal fun prefetchImages(
        scope: CoroutineScope,
        homeRepo: HomeRepo,
        picasso: Picasso
    ): Job = scope.launch {
        // first() throws on an empty list, while take(2) accepts lists with fewer than two items.
        fetchImage(picasso, homeRepo.getHeroBanners().first().image)
        homeRepo.popularCardRaw.take(2).forEach {
            fetchImage(picasso, it.drawable)
        }
        fetchImage(picasso, homeRepo.livingroomCardRaw.first().drawable)
        homeRepo.pinterestCardRaw.take(2).forEach {
            fetchImage(picasso, it.drawable)
        }
        fetchImage(picasso, homeRepo.bedroomCardRaw.first().drawable)
        fetchVideoImages(picasso)
    }

    @VisibleForTesting
    internal fun fetchImage(picasso: Picasso, resource: Int) {
        // fetch() loads the image into Picasso's cache without a target view.
        picasso.load(resource).fetch()
    }

    @VisibleForTesting
    internal suspend fun prefetchVideos(scope: CoroutineScope, homeRepo: HomeRepo, videoCache: HttpProxyCacheServer?) {
        if (videoCache == null) return
        // Both downloads start before either is awaited, so they run in parallel on the IO
        // dispatcher.
        val topVideoDeferred = scope.async(Dispatchers.IO) {
            getVideo(homeRepo.topVideo().video, videoCache)
        }
        val bottomVideoDeferred = scope.async(Dispatchers.IO) {
            getVideo(homeRepo.bottomVideo().video, videoCache)
        }
        topVideoDeferred.await()
        bottomVideoDeferred.await()
    }

    @VisibleForTesting
    internal fun getVideo(urlString: String, videoCache: HttpProxyCacheServer) {
        log { Timber.d("getVideo: $urlString") }
        var inputStream: InputStream? = null
        try {
            val url = URL(videoCache.getProxyUrl(urlString))
            val connection = url.openStream()
            inputStream = connection
            val data = ByteArray(1024)
            // Reads and discards 1 KB chunks so that the proxy server caches the stream. Reading
            // stops at end of stream, or when the job is cancelled or null.
            while (job?.isActive == true && inputStream.read(data) != -1) {
                // read data
            }
        } catch (e: Exception) {
            log { Timber.e("video prefetch error : ${e.message}") }
        } finally {
            // Runs on success and on error, logging the cache state and closing any opened stream.
            log { Timber.d("isVideoCached $urlString => ${videoCache.isCached(urlString)}") }
            inputStream?.close()
        }
    }

    @VisibleForTesting
    internal fun fetchVideoImages(picasso: Picasso) {
        picasso.load(R.drawable.ombre_wall).fetch()
        picasso.load(R.drawable.how_to_choose_paint).fetch()
    }

    fun cancel() {
        job?.cancel()
    }
}
