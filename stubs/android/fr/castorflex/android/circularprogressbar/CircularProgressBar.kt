// Stand-in for fr.castorflex.android:circularprogressbar (not served): a plain indeterminate
// ProgressBar under the class name the layouts and code use.
package fr.castorflex.android.circularprogressbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
