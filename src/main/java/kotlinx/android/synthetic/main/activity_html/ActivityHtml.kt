package kotlinx.android.synthetic.main.activity_html

import android.app.Activity
import android.widget.ProgressBar
import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.activities.web.webview.ColorWebView

// View properties of layout activity_html, as the retired kotlin-android-extensions plugin made them.

val Activity.thdWebView: ColorWebView
    get() = findViewById(R.id.thdWebView)

val Activity.loadingProgressBar: ProgressBar
    get() = findViewById(R.id.loadingProgressBar)
