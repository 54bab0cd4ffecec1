package com.garbetor.thdandroidhelper.utils

import com.jaredrummler.android.device.DeviceName

/**
 * Produces user friendly device name.
 */
fun getDeviceName() : String {
    // The name lookup is delegated to the DeviceName library.
    return DeviceName.getDeviceName()
}
