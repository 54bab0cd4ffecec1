/*
 * Runs an on-screen control bar for a video it does not play itself. Buttons and seeks are passed
 * to the MediaPlayerControl given in setMediaPlayer, and the labels are refreshed from that
 * player's state. show() attaches the bar to the bottom of the anchor set by setAnchorView and
 * restarts one hide timer, so any interaction extends it. The seek bar uses a fixed 0-1000 scale
 * mapped to and from milliseconds.
 */
package com.garbetor.coloryourworld.home.fragments.home.activity

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import com.garbetor.coloryourworld.home.R
import java.util.Locale

/**
 * The controls laid over the full-screen video: play/pause, a seek bar with the elapsed and total
 * time, mute and close. show() adds them to the anchor for a few seconds, hide() takes them away;
 * every action goes to the [MediaPlayerControl] given in setMediaPlayer.
 */
class VideoControllerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface MediaPlayerControl {
        fun start()
        fun pause()
        fun getDuration(): Int
        fun getCurrentPosition(): Int
        fun seekTo(i: Int)
        fun isPlaying(): Boolean
        fun getBufferPercentage(): Int
        fun canPause(): Boolean
        fun canSeekBackward(): Boolean
        fun canSeekForward(): Boolean
        fun isFullScreen(): Boolean
        fun getAudioSessionId(): Int
        fun exitVideoView()
        fun mute()
        fun unMute()
    }

    private var player: MediaPlayerControl? = null
    private var anchor: ViewGroup? = null
    /**
     * Kept here rather than read from the player; it flips on each mute tap and decides the mute
     * button's label.
     */
    private var muted = false
    var isShowing = false
        private set

    private val pauseButton: Button
    private val muteButton: Button
    private val progress: SeekBar
    private val currentTime: TextView
    private val endTime: TextView
    private val hideRunnable = Runnable { hide() }

    init {
        View.inflate(context, R.layout.media_controller, this)
        pauseButton = findViewById(R.id.controllerPause)
        muteButton = findViewById(R.id.controllerMute)
        progress = findViewById(R.id.controllerProgress)
        currentTime = findViewById(R.id.controllerTimeCurrent)
        endTime = findViewById(R.id.controllerTime)
        // Fixed resolution of the bar: progress 250 means a quarter of the duration.
        progress.max = 1000
        pauseButton.setOnClickListener {
            // Toggles on the player's current state; show() then relabels the button and restarts
            // the countdown.
            player?.run { if (isPlaying()) pause() else start() }
            show()
        }
        muteButton.setOnClickListener {
            muted = !muted
            player?.run { if (muted) mute() else unMute() }
            show()
        }
        findViewById<View>(R.id.controllerExit).setOnClickListener { player?.exitVideoView() }
        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                val control = player ?: return
                // Only user drags seek. updateProgress() also sets progress, and without the
                // fromUser check each refresh would seek the player to where it already is. The
                // math is done in Long because a one-hour video (3,600,000 ms) times 1000 exceeds
                // Int. For example, 200,000 ms at value 250 seeks to 50,000 ms.
                if (fromUser && (control.canSeekForward() || control.canSeekBackward())) {
                    control.seekTo((control.getDuration().toLong() * value / 1000).toInt())
                    updateProgress()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Cancels the pending hide so the bar stays up while the thumb is held; releasing
                // calls show() and restarts the full timeout.
                removeCallbacks(hideRunnable)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) = show()
        })
    }

    fun setMediaPlayer(player: MediaPlayerControl) {
        this.player = player
        updatePausePlay()
    }

    fun setAnchorView(view: ViewGroup) {
        anchor = view
    }

    fun show(timeout: Long = DEFAULT_TIMEOUT) {
        // Adds the bar only when it is hidden. Later calls just refresh it and restart the timer,
        // so repeated taps never add it twice.
        if (!isShowing) {
            anchor?.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            isShowing = true
        }
        updateProgress()
        updatePausePlay()
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, timeout)
    }

    fun hide() {
        removeCallbacks(hideRunnable)
        // Removes the bar only if it was added, and cancels any pending hide so a later show() is
        // not cut short.
        if (isShowing) anchor?.removeView(this)
        isShowing = false
    }

    private fun updateProgress() {
        val control = player ?: return
        val duration = control.getDuration()
        val position = control.getCurrentPosition()
        // Leaves the bar alone for a zero duration, which avoids dividing by zero. For example,
        // 50,000 ms of 200,000 ms gives 250.
        if (duration > 0) progress.progress = (1000L * position / duration).toInt()
        // A buffer of 0-100 percent times 10 fits the 0-1000 scale: 40% becomes 400.
        progress.secondaryProgress = control.getBufferPercentage() * 10
        endTime.text = stringForTime(duration)
        currentTime.text = stringForTime(position)
    }

    private fun updatePausePlay() {
        val playing = player?.isPlaying() == true
        pauseButton.setText(if (playing) R.string.video_pause else R.string.video_play)
        muteButton.setText(if (muted) R.string.video_unmute else R.string.video_mute)
    }

    private fun stringForTime(timeMs: Int): String {
        // Drops milliseconds and shows hours only when non-zero, so 3,725,000 ms prints 1:02:05
        // and 65,000 ms prints 01:05.
        val totalSeconds = timeMs / 1000
        val hours = totalSeconds / 3600
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60)
        else String.format(Locale.US, "%02d:%02d", totalSeconds / 60 % 60, totalSeconds % 60)
    }

    companion object {
        private const val DEFAULT_TIMEOUT = 3000L
    }
}
