package kotlinx.android.synthetic.main.card_delight.view

import android.view.View
import android.widget.TextView
import com.garbetor.coloryourworld.home.R

// The views of card_delight that DelightCard reaches through this import.
val View.delightLayerOne: TextView get() = findViewById(R.id.delightLayerOne)
val View.delightLayerTwo: TextView get() = findViewById(R.id.delightLayerTwo)
