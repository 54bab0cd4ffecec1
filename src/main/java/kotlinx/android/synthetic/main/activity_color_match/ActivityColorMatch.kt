/*
 * Gives any Activity typed access to six views of the color-match screen. Nothing is cached, so
 * each read searches the view tree again, and a view missing from the current content fails with
 * NullPointerException.
 */
package kotlinx.android.synthetic.main.activity_color_match

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garbetor.coloryourworld.R

// Views of activity_color_match, looked up by id on the activity's content
val Activity.colorMatchPic: ImageView get() = findViewById(R.id.colorMatchPic)
val Activity.colorPicker: ImageView get() = findViewById(R.id.colorPicker)
val Activity.colorMatchClose: ImageView get() = findViewById(R.id.colorMatchClose)
val Activity.colorMatchTitle: TextView get() = findViewById(R.id.colorMatchTitle)
val Activity.colorMatchTapAnyWhere: TextView get() = findViewById(R.id.colorMatchTapAnyWhere)
val Activity.bottomSheetFrame: FrameLayout get() = findViewById(R.id.bottomSheetFrame)
