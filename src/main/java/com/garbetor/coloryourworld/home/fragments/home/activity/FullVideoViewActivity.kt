/*
 * Plays one video full screen in landscape, with a VideoControllerView overlay that drives
 * playback through this activity's control methods. Control runs from onCreate, which builds the
 * layout and resolves videoPath through the application's proxy, to surfaceCreated, which builds
 * and asynchronously prepares the MediaPlayer, to onPrepared, which sizes the surface, seeks to
 * the saved position and starts. All controller calls share the nullable mediaPlayer field and
 * return defaults or do nothing while it is null, and most of them swallow player exceptions.
 * finish hides the controller and releases the player before closing.
 */
package com.garbetor.coloryourworld.home.fragments.home.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.base.ColorFullScreenActivity
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.base.routing.HomeRouter
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.shared.data.home.VideoInfo
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.thdandroidhelper.extensions.showSnackBar

import javax.inject.Inject

class FullVideoViewActivity : ColorFullScreenActivity(), SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, VideoControllerView.MediaPlayerControl {

    //region fields
    private val TAG = "FullVideoViewActivity"
    internal lateinit var videoSurface: SurfaceView
    private lateinit var controller: VideoControllerView
    /**
     * Stays null until surfaceCreated has a path to play; every control method checks it before
     * touching the player.
     */
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var videoInfo: VideoInfo
    /**
     * Proxy URL for videoInfo.video; when it stays null, surfaceCreated shows an error and closes
     * the activity.
     */
    private var videoPath: String? = null
    //endregion

    //region overrides
    override fun getScreenNameForAnalytics(): String = TAG

    override var showNavigation: Boolean = false

    override fun appConfigManager(): AppConfigManager {
        return appConfigManager
    }

    override fun environmentRepo(): EnvironmentRepo {
        return envRepo
    }

    @Inject
    lateinit var appConfigManager: AppConfigManager

    @Inject
    lateinit var envRepo: EnvironmentRepo

    /**
     * Reports 0 rather than throwing when there is no player or the player is in a state where
     * duration is not available.
     */
    override fun getDuration(): Int {
        var duration = 0
        try {
            if (mediaPlayer != null) duration = mediaPlayer!!.duration
        } catch (ex: Exception) {
            /* Empty */
        }

        return duration
    }

    override fun getCurrentPosition(): Int {
        var position = 0
        try {
            if (mediaPlayer != null) position = mediaPlayer!!.currentPosition
        } catch (ex: Exception) {
            /* Empty */
        }

        return position
    }

    override fun isPlaying(): Boolean {
        var isPlaying = false
        try {
            if (mediaPlayer != null) isPlaying = mediaPlayer!!.isPlaying
        } catch (ex: Exception) {
            /* Empty */
        }

        return isPlaying
    }

    /**
     * Full screen here means only that the device is in landscape, not any window flag.
     */
    override fun isFullScreen(): Boolean {
        return this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun getAudioSessionId(): Int {
        var sessionId = 0
        try {
            if (mediaPlayer != null) sessionId = mediaPlayer!!.audioSessionId
        } catch (ex: Exception) {
            /* Empty */
        }

        return sessionId
    }
    //endregion

    //region Activity lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before super.onSafeCreate, because the base class can call
        // appConfigManager() and environmentRepo(), which read these lateinit fields.
        DaggerFullVideoViewComponent.builder().appComponent((application as ColorApplication).appComponent).build().inject(this)
        super.onSafeCreate(savedInstanceState, StartupRoutingData(HomeRouter(this).primaryUri()),
                {}, {
            // In portrait the layout is never set, so videoSurface and controller stay
            // uninitialised and no surface callback ever creates a player.
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                return@onSafeCreate
            }
            try {
                setContentView(R.layout.fillscreen_2)
                videoSurface = findViewById(R.id.videoSurface) as SurfaceView
                videoSurface.holder.addCallback(this)
                // The VideoInfo comes from the launching intent under the key "VDATA" and supplies
                // both the video source and the start position.
                videoInfo = intent.getParcelableExtra<VideoInfo>("VDATA")
                controller = VideoControllerView(this, null)
                controller.setMediaPlayer(this)
                controller.setAnchorView(findViewById(R.id.videoSurfaceContainer) as ViewGroup)
                try {
                    // A failure here leaves videoPath null, so after the toast surfaceCreated
                    // still runs and takes its error branch.
                    videoPath = (applicationContext as ColorApplication).proxy?.getProxyUrl(videoInfo.video)
                } catch (ex: Exception) {
                    displayNetworkErrorToast()
                    ex.printStackTrace()
                }

            } catch (ex: Exception) {
                /* Empty */
            }
        })

    }

    override fun onStop() {
        super.onStop()
        // Returns early when the portrait path skipped setup or no player was created, which
        // avoids touching the uninitialised controller.
        if (!::controller.isInitialized || mediaPlayer == null) return
        try {
            mediaPlayer!!.stop()
        } catch (ex: Exception) {
            /* Empty */
        }
        try {
            mediaPlayer!!.release()
        } catch (ex: Exception) {
            /* Empty */
        }

    }

    /**
     * Any touch brings the controller overlay back; returning false leaves the event unconsumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            controller.show()
        } catch (ex: Exception) {
            /* Empty */
        }

        return false
    }
    //endregion

    //region SurfaceHolder.Callback methods
    override fun surfaceCreated(holder: SurfaceHolder) {
        // Kept outside the try so the catch can release a player that failed partway through
        // setup.
        var player: MediaPlayer? = null
        try {
            if (videoPath != null) {
                player = MediaPlayer()
                player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player.setDataSource(this, Uri.parse(videoPath))
                player.setOnPreparedListener(this)
                player.setDisplay(holder)
                // Preparation is asynchronous, so playback starts only in onPrepared, where the
                // video size is known.
                player.prepareAsync()
                // The field is assigned only after prepareAsync succeeds, so a player that fails
                // during setup never becomes visible to the control methods.
                mediaPlayer = player
            } else {
                val errorLayout = findViewById(R.id.video_container) as LinearLayout
                errorLayout.showSnackBar("Sorry, this video cannot be played right now. Please try later")
                finish()
            }

        } catch (ex: Exception) {
            player?.release()
            displayNetworkErrorToast()
            finish()
        }

    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    override fun surfaceDestroyed(holder: SurfaceHolder) {}
    //endregion

    //region MediaPlayer.onPreparedListener methods
    override fun onPrepared(mp: MediaPlayer) {
        try {
            setAspectRatio()
            // Resumes from the position carried in the intent, in milliseconds as
            // MediaPlayer.seekTo expects.
            mp.seekTo(videoInfo.seekingPosition)
            mp.start()
        } catch (ex: Exception) {
            /* Empty */
        }

    }
    //endregion

    //region MediaController.MediaPlayerControl methods
    override fun canPause(): Boolean {
        return true
    }
    override fun canSeekBackward(): Boolean {
        return true
    }
    override fun canSeekForward(): Boolean {
        return true
    }
    /**
     * Always 0, so the controller never shows any buffering progress.
     */
    override fun getBufferPercentage(): Int {
        return 0
    }
    override fun pause() {
        try {
            if (mediaPlayer != null) mediaPlayer!!.pause()
        } catch (ex: Exception) {

        }
    }
    override fun seekTo(i: Int) {
        try {
            if (mediaPlayer != null) mediaPlayer!!.seekTo(i)
        } catch (ex: Exception) {
            /* Empty */
        }

    }
    override fun start() {
        try {
            if (mediaPlayer != null) mediaPlayer!!.start()
        } catch (ex: Exception) {
            /* Empty */
        }

    }


    //endregion

    //region VideoControllerView.MediaPlayerControl methods
    override fun exitVideoView() {
        // Lets the controller's exit action go through the same cleanup in finish.
        finish()
    }

    /**
     * Sets both channels to zero; unMute restores them to full volume 1f.
     */
    override fun mute() {
        try {
            if (mediaPlayer != null) mediaPlayer!!.setVolume(0f, 0f)
        } catch (ex: Exception) {
            /* Empty */
        }

    }

    override fun unMute() {
        try {
            if (mediaPlayer != null) mediaPlayer!!.setVolume(1f, 1f)
        } catch (ex: Exception) {
            /* Empty */
        }

    }

    /**
     * Also used as the error exit from surfaceCreated, so it has to cope with a player that is
     * null or was already released.
     */
    public override fun finish() {
        // Requests portrait before closing on Android 8.1 and later, so the screen returns to
        // portrait as the activity leaves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        try {
            controller.hide()
            // Hiding the controller comes first; if controller was never initialised, the
            // exception skips the release, and super.finish still runs.
            if (mediaPlayer != null) mediaPlayer!!.release()
        } catch (ex: Exception) {
            /* Empty */
        }

        super.finish()
    }

    //endregion

    //region utility methods
    private fun displayNetworkErrorToast() {
        Toast.makeText(this, "Sorry, video could not be played. Please try again later.", Toast.LENGTH_SHORT).show()
    }

    fun setAspectRatio() {
        try {
            if (mediaPlayer == null) return
            // Despite its name, this holds the video's width divided by its height, for example
            // 1920/1080 ≈ 1.78.
            val isPortrait : Float = mediaPlayer!!.videoWidth.toFloat() / mediaPlayer!!.videoHeight.toFloat()
            val surfaceHeight = videoSurface.height
            val surfaceWidth = videoSurface.width

            val surfaceAspectRatio = surfaceWidth.toFloat() / surfaceHeight
            val lp = videoSurface.layoutParams
            // The surface is fitted to whichever side limits the video. A 1.78 video on a
            // 1000×1000 surface (ratio 1.0) keeps width 1000 and gets height 562. A 0.5 video on
            // the same surface keeps height 1000 and gets width 500.
            if (isPortrait > surfaceAspectRatio) {
                //landscape alignment
                lp.width = surfaceWidth
                lp.height = (surfaceWidth / isPortrait).toInt()
            } else {
                //portrait alignment
                lp.width = (surfaceHeight * isPortrait).toInt()
                lp.height = surfaceHeight
            }
            videoSurface.layoutParams = lp
            // Asks the view to lay out again so the new size is applied.
            videoSurface.requestLayout()
        } catch (ex: Exception) {
            /* Empty */
        }

    }
    //endregion
}
