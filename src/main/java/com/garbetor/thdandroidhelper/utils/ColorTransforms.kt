package com.garbetor.thdandroidhelper.utils

/**
 * Calculates foreground color based on luminance for readability on a background with the specified color
 * @param colorInt color code parsed as Int using Color.parseColor
 * @return color Int for black or white
 */
fun getForegroundColorForBackground(colorInt : Int): Int {
    // The weights 0.299/0.587/0.114 sum to 1, so the score stays within 0–255 and alpha is
    // ignored. Yellow (255,255,0) scores about 225.9 and gets black; red (255,0,0) scores about
    // 76.2 and gets white.
    return if (0.299 * android.graphics.Color.red(colorInt) + 0.587 * android.graphics.Color.green(colorInt) + 0.114 * android.graphics.Color.blue(colorInt) > 186)
        android.graphics.Color.BLACK
    else
        android.graphics.Color.WHITE
}

/**
 * Calculates foreground color based on luminance for readability on a background with the specified color
 * @param color Color hex code as string
 * @return color Int for black or white
 */
fun getForegroundColorForBackground(color : String): Int {
    // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
    return getForegroundColorForBackground(android.graphics.Color.parseColor(color))
}
