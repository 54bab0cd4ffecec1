/*
 * Wraps an ExoPlayer in a muted, looping video tile. The video streams through the app's
 * HttpProxyCacheServer, and the tile overlays a play/pause button, a buffering spinner and a
 * connection-error icon. The player is built in init, and setVideo binds one VideoInfo and
 * prepares a progressive source from the proxy URL on the main-thread scope. playCore and
 * pauseCore share the resume point through videoInfo.seekingPosition. The inner listener toggles
 * the overlays and the view's clickability from player states and errors, while releasePlayer
 * tears the player down and initializePlayer rebuilds it, re-preparing any existing source.
 */
package com.garbetor.coloryourworld.home.fragments.home.ui

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.shared.data.home.VideoInfo
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeInvisible
import com.garbetor.thdandroidhelper.extensions.makeVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * The view is its own CoroutineScope on Dispatchers.Main bound to job, so setVideo's launch runs
 * on the main thread.
 */
class THDVideoView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), CoroutineScope {

    /**
     * Window index captured by updateCurrentPosition each time playback pauses.
     */
    private var currentWindowPosition = 0

    /**
     * Created only in setVideo's coroutine, so initializePlayer checks isInitialized before
     * preparing it.
     */
    private lateinit var mediaSource: ProgressiveMediaSource
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Null before initializePlayer and after releasePlayer; every use goes through a safe call, so
     * play and pause do nothing while no player exists.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    private val job = Job()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private lateinit var videoInfo: VideoInfo
    /**
     * The application context is cast to ColorApplication, so construction throws in any other
     * application class.
     */
    val proxy: HttpProxyCacheServer? = (context.applicationContext as ColorApplication).proxy

    private val playerView: PlayerView by lazy {
        findViewById(R.id.player_view) as PlayerView
    }

    internal val bufferingIndicator: ProgressBar by lazy {
        findViewById(R.id.movie_item_spinner) as ProgressBar
    }

    internal val playManual: ImageView by lazy {
        findViewById(R.id.thdVideoPlay) as ImageView
    }

    internal val netWorkConnection: ImageView by lazy {
        findViewById(R.id.connectionError) as ImageView
    }

    private var isPlayManual = false

    /**
     * Handler() binds to the looper of the thread that constructs the view; overlay updates from
     * the listener are posted there.
     */
    private val updateHandler = Handler()
    private val bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context)
    /**
     * Assigned in init before anything reads it, which lets it stay non-null without an
     * initializer.
     */
    private var mediaDataSourceFactory: DataSource.Factory
    fun setVideo(video: VideoInfo) {
        // A video is bound only once per view
        if (this::videoInfo.isInitialized) {
            return
        }
        videoInfo = video
        // The player may only be used on the main thread, where this runs; if no player exists yet,
        // initializePlayer prepares it later because mediaSource is then initialized.
        launch {
            mediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(proxy?.getProxyUrl(video.video))))
            // resetPosition is true and resetState is false, so an existing player starts the new
            // source from its beginning.
            exoPlayer?.prepare(mediaSource, true, false)
        }
    }

    private fun updateCurrentPosition() {
        exoPlayer?.let {
            // A position at or past the duration is stored as 0 so the next resume restarts; e.g.
            // duration 10000 ms and position 10000 stores 0, while 4200 stores 4200. The Long
            // position is narrowed to Int.
            videoInfo.seekingPosition = if (it.currentPosition >= it.duration) 0 else it.currentPosition.toInt()
            currentWindowPosition = it.currentWindowIndex
        }
    }

    init {
        // Inflating must come first because the lazy view properties find their children in this
        // layout.
        View.inflate(context, R.layout.thd_videoview, this)
        playerView.requestFocus()
        mediaDataSourceFactory = DefaultDataSourceFactory(context.applicationContext
                , Util.getUserAgent(context, "THDVIDEOVIEW"), bandwidthMeter)
        initializePlayer()
        netWorkConnection.makeGone()
        // Writes the companion flag, which every instance shares.
        isTop = false
        // The button toggles: while paused it clears isPlayManual and resumes, while playing it
        // sets isPlayManual and pauses.
        playManual.setOnClickListener {
            exoPlayer?.let {
                if (!it.playWhenReady) {
                    isPlayManual = false
                    playCore()
                } else {
                    isPlayManual = true
                    pauseCore()
                }
            }
        }

    }

    fun playTHDVideo() {
        playCore()
    }

    fun pauseTHDVideo() {
        pauseCore()
    }

    /**
     * Sets ExoPlayer's content frame to THDRatio.firstVideoAspect when true and
     * THDRatio.secondVideoAspect otherwise.
     */
    fun isTop(isTop: Boolean, picasso: Picasso = Picasso.get()) {
        if (isTop) {
            (findViewById<View>(R.id.exo_content_frame) as AspectRatioFrameLayout).setAspectRatio(THDRatio.firstVideoAspect)
        } else {
            (findViewById<View>(R.id.exo_content_frame) as AspectRatioFrameLayout).setAspectRatio(THDRatio.secondVideoAspect)
        }
    }

    /**
     * Resuming sets playWhenReady and seeks the current window to the saved seekingPosition,
     * continuing where pauseCore stopped. If the player is already playing but the view is not
     * clickable, which a source error causes, the source is prepared again as a retry.
     */
    private fun playCore() {
        exoPlayer?.let {
            if (!it.playWhenReady) {
                it.playWhenReady = true
                it.seekTo(it.currentWindowIndex, videoInfo.seekingPosition.toLong())
                // Selected state marks the button as playing; pauseCore clears it.
                playManual.isSelected = true
            } else if (!isClickable) {
                it.prepare(mediaSource, true, false)
            }
        }
    }

    /**
     * The position is saved before pausing so that playCore resumes from the same point.
     */
    private fun pauseCore() {
        exoPlayer?.let {
            if (it.playWhenReady) {
                updateCurrentPosition()
                it.playWhenReady = false
                playManual.isSelected = false
            }
        }
    }

    /**
     * Builds a fresh player with adaptive track selection, repeat-all looping, no on-screen
     * controller and zero volume. It then attaches the player to playerView.
     * RESIZE_MODE_FIXED_WIDTH keeps the width and derives the height from the aspect ratio set by
     * isTop.
     */
    fun initializePlayer() {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
        val player = SimpleExoPlayer.Builder(context.applicationContext).setTrackSelector(trackSelector as TrackSelector).build()
        player.repeatMode = Player.REPEAT_MODE_ALL
        playerView.player = player
        playerView.useController = false
        player.volume = 0f

        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        player.addListener(ExoPlayerPlayBackError())
        // If setVideo has not run yet, its coroutine prepares the player instead.
        if (this::mediaSource.isInitialized) {
            player.prepare(mediaSource, true, false)
        }
        exoPlayer = player
    }

    /**
     * Pausing first saves the position into videoInfo before release. playerView is detached so
     * initializePlayer can attach a new player.
     */
    fun releasePlayer() {
        exoPlayer?.let {
            if (it.playWhenReady) {
                pauseCore()
            }
            it.release()
            exoPlayer = null
            trackSelector = null
            playerView.player = null
        }
    }

    companion object {
        var isTop = true
    }

    /**
     * Inner so it can reach the enclosing view's overlays, proxy and player; only state changes
     * and errors have handlers.
     */
    inner class ExoPlayerPlayBackError : Player.Listener {

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {

        }

        override fun onTracksChanged(tracks: Tracks) {

        }

        override fun onLoadingChanged(isLoading: Boolean) {

        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }

        /**
         * STATE_READY hides the spinner and error icon, shows the button and makes the view
         * clickable again.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                com.google.android.exoplayer2.Player.STATE_READY -> updateHandler.post {
                    bufferingIndicator.makeInvisible()
                    playManual.makeVisible()
                    netWorkConnection.makeInvisible()
                    isClickable = true
                }
                com.google.android.exoplayer2.Player.STATE_BUFFERING -> {
                    // The spinner shows only while the proxy reports the video as not fully
                    // cached, so cached replays skip it; with a null proxy nothing changes.
                    proxy?.let {
                        if (!it.isCached(videoInfo.video)) {
                            updateHandler.post {
                                bufferingIndicator.makeVisible()
                                playManual.makeInvisible()
                            }
                        }
                    }
                }
                Player.STATE_ENDED -> {

                }
                Player.STATE_IDLE -> {
                    // Hidden directly rather than posted, unlike the other states.
                    playManual.makeInvisible()
                }
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {

        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

        }

        override fun onPlayerError(error: PlaybackException) {
            // Cast to ExoPlaybackException so the type-specific exception getters are available.
            when ((error as ExoPlaybackException).type) {
                // Source errors, such as failed network reads, show the connection icon and clear
                // isClickable. While playWhenReady is set, the next playCore call then re-prepares
                // the source.
                com.google.android.exoplayer2.ExoPlaybackException.TYPE_SOURCE -> {
                    playerView.setSystemUiVisibility(1)
                    bufferingIndicator.makeInvisible()
                    netWorkConnection.makeVisible()
                    isClickable = false
                    // Logs through Timber only when a tree is planted; otherwise Log.wtf reports
                    // the missing logger.
                    if (Timber.treeCount() != 0) {
                        Timber.d("TYPE_SOURCE:" + error.sourceException.message)
                    } else {
                        Log.wtf("THDLogger", "Logger has not been initialized")
                    }
                }
                com.google.android.exoplayer2.ExoPlaybackException.TYPE_RENDERER -> {
                    // The player is released here, so initializePlayer must run again before
                    // anything can play.
                    releasePlayer()
                    if (Timber.treeCount() != 0) {
                        Timber.d("TYPE_RENDERER:" + error.rendererException.message)
                    } else {
                        Log.wtf("THDLogger", "Logger has not been initialized")
                    }
                }
                com.google.android.exoplayer2.ExoPlaybackException.TYPE_UNEXPECTED -> {
                    if (Timber.treeCount() != 0) {
                        // Unexpected errors are only logged; the overlays are left as they are.
                        Timber.d("TYPE_UNEXPECTED:" + error.unexpectedException.message)
                    } else {
                        Log.wtf("THDLogger", "Logger has not been initialized")
                    }
                }
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {

        }
    }
}
