/*
 * Gives any Activity typed getters for the views of the image picker layout. Each read calls
 * findViewById anew and nothing is stored, so reading one in a loop repeats the search.
 */
package kotlinx.android.synthetic.main.activity_image_picker

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.R

// Views of activity_image_picker, looked up by id on the activity's content
val Activity.imagePickerClose: ImageView get() = findViewById(R.id.imagePickerClose)
/**
 * The declared type is a cast: if the layout's view with this id is another class, the read throws
 * ClassCastException; if the activity's content lacks it, NullPointerException.
 */
val Activity.imagePickerText: TextView get() = findViewById(R.id.imagePickerText)
val Activity.imagePickerFlash: ImageView get() = findViewById(R.id.imagePickerFlash)
val Activity.colorCameraTakePicture: ImageView get() = findViewById(R.id.colorCameraTakePicture)
val Activity.camera_conformation: LinearLayout get() = findViewById(R.id.camera_conformation)
val Activity.cameraRetake: TextView get() = findViewById(R.id.cameraRetake)
val Activity.camera_looksGood: TextView get() = findViewById(R.id.camera_looksGood)
val Activity.fl_pin_downloading: FrameLayout get() = findViewById(R.id.fl_pin_downloading)
val Activity.bottom_sheet: LinearLayout get() = findViewById(R.id.bottom_sheet)
val Activity.ll_camera_roll: LinearLayout get() = findViewById(R.id.ll_camera_roll)
/**
 * v_underline_1 and v_underline_2 are typed as plain View, so only View members are reachable
 * through them.
 */
val Activity.v_underline_1: View get() = findViewById(R.id.v_underline_1)
val Activity.ll_my_pinterest: LinearLayout get() = findViewById(R.id.ll_my_pinterest)
val Activity.v_underline_2: View get() = findViewById(R.id.v_underline_2)
val Activity.tv_camera_roll_for_siims: TextView get() = findViewById(R.id.tv_camera_roll_for_siims)
val Activity.cameraRollIndicator: ImageView get() = findViewById(R.id.cameraRollIndicator)
val Activity.rv_board_names: RecyclerView get() = findViewById(R.id.rv_board_names)
val Activity.galleryGridView: RecyclerView get() = findViewById(R.id.galleryGridView)
/**
 * cl_empty_gallery is typed LinearLayout and cl_connect_with_pinterest TextView, whatever their
 * prefix suggests, so the layout's elements must be those classes or subclasses.
 */
val Activity.cl_empty_gallery: LinearLayout get() = findViewById(R.id.cl_empty_gallery)
val Activity.tv_pinterest_title: TextView get() = findViewById(R.id.tv_pinterest_title)
val Activity.tv_connect_explanation: TextView get() = findViewById(R.id.tv_connect_explanation)
val Activity.tv_dont_worry: TextView get() = findViewById(R.id.tv_dont_worry)
val Activity.cl_connect_with_pinterest: TextView get() = findViewById(R.id.cl_connect_with_pinterest)
val Activity.tv_finish_setup: TextView get() = findViewById(R.id.tv_finish_setup)
