// Stand-in for the camera view of com.otaliastudios:cameraview 1.x (only 2.x, with another API, is
// served). The camera is a device that isn't here: start() reports that no camera could be opened
// and the view stays stopped, so no picture is ever taken; only the members the app calls.
package com.otaliastudios.cameraview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val listeners = mutableListOf<CameraListener>()

    var isStarted = false
        private set

    fun setSessionType(sessionType: SessionType) {}

    fun setPictureSize(selector: SizeSelector) {}

    fun setFlash(flash: Flash) {}

    fun addCameraListener(listener: CameraListener) {
        listeners += listener
    }

    fun start() {
        listeners.forEach { it.onCameraError(CameraException("No camera on this device")) }
    }

    fun capturePicture() {}

    fun stop() {
        isStarted = false
    }

    fun destroy() {
        stop()
        listeners.clear()
    }
}

abstract class CameraListener {
    open fun onCameraOpened(options: CameraOptions) {}
    open fun onCameraClosed() {}
    open fun onCameraError(exception: CameraException) {}
    open fun onPictureTaken(jpeg: ByteArray) {}
}

class CameraOptions

class CameraException(message: String) : RuntimeException(message)

enum class SessionType { PICTURE }

enum class Flash { OFF, AUTO }

interface SizeSelector

object SizeSelectors {
    @JvmStatic fun maxWidth(width: Int): SizeSelector = object : SizeSelector {}
    @JvmStatic fun maxHeight(height: Int): SizeSelector = object : SizeSelector {}
    @JvmStatic fun and(vararg selectors: SizeSelector): SizeSelector = object : SizeSelector {}
}
