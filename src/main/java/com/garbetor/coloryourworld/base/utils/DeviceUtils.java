package com.garbetor.coloryourworld.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtils {
    private static final String TAG = DeviceUtils.class.getSimpleName();

    public static final String UNIQUE_DEVICE_ID = "UniqueDeviceId";

    public static String ANDROID_ID;

    private static final String CONNECTION_WIFI = "WIFI";
    private static final String CONNECTION_MOBILE = "MOBILE";

    /**
     * Returns a UUID string built from build properties. The short part is "35" plus seven digits,
     * each a field length mod 10. A 12-character BOARD contributes "2", so the string is always
     * nine characters.
     */
    public static String getUniquePsuedoID() {
        // The ID is based solely on Android device information, so
        // collisions can happen.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10)
                + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);

        // Build.SERIAL is looked up by reflection; if that fails a fixed
        // fallback value is used instead
        String serial;
        try {
            // A null SERIAL value throws on toString() and also ends up in the fallback.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();

            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
                    .toString();
        } catch (Exception exception) {
            // Every device whose lookup fails shares this serial, so their IDs differ only through
            // the short part.
            serial = "serial";
        }

        // Combine the values by using the UUID class to create an identifier
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
                .toString();
    }

    /**
     * Never returns null. A missing ANDROID_ID, or any exception such as a null context, yields
     * the pseudo ID instead.
     */
    public static String getDeviceId(Context context) {
        String deviceID;

        try {
            deviceID = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // If the device doesn't offer an ANDROID_ID, fall back to the pseudo ID.
            if (deviceID == null) {
                deviceID = DeviceUtils.getUniquePsuedoID();
            }
        } catch (Exception exception) {
            deviceID = DeviceUtils.getUniquePsuedoID();
        }

        return deviceID;
    }

    public static String getUserAgent(boolean withSystemInfo) {
        String appVersion = "";
        // 64 is only the initial capacity, and a longer agent grows the builder.
        StringBuilder userAgentBuilder = new StringBuilder(64);
        // appVersion is empty, so the prefix ends in a bare slash.
        userAgentBuilder.append("Project_Color_Android/" + appVersion);
        if (withSystemInfo) {
            userAgentBuilder.append(" (Linux; Android ");

            String release = Build.VERSION.RELEASE;
            // An empty release string is reported as "1.0".
            if (release.length() > 0) {
                userAgentBuilder.append(release);
            } else {
                userAgentBuilder.append("1.0");
            }

            // Add the model for the release build
            if ("REL".equals(Build.VERSION.CODENAME)) {
                String model = Build.MODEL;
                if (model.length() > 0) {
                    userAgentBuilder.append("; ");
                    userAgentBuilder.append(model);
                }
            }
            // The Build segment is left out when Build.ID is empty. A full result looks like
            // "Project_Color_Android/ (Linux; Android 14; <model> Build/<id>) Mobile".
            String id = Build.ID;
            if (id.length() > 0) {
                userAgentBuilder.append(" Build/");
                userAgentBuilder.append(id);
            }
            userAgentBuilder.append(")");
            // App is run in Mobile phone
            userAgentBuilder.append(" Mobile");
        }

        return userAgentBuilder.toString();
    }

}
