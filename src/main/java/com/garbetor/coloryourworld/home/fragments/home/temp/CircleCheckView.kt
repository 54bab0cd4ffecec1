/*
 * A centered horizontal row of five inflated circle buttons, each filled with a color from a
 * HomeRepo.MoodCardsData array, with a single selection tracked by index. Tapping a circle moves
 * the selected state to it and hands its data to the OnChangeBackground listener. Call
 * setOnChangeBackgroundListener before drawCircles, because drawCircles immediately selects
 * currentSelectedPosition and clickOnElement reads that lateinit listener. The array passed in
 * needs at least five entries, since coloring and clicks index it from 0 to 4.
 */
package com.garbetor.coloryourworld.home.fragments.home.temp

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.home.R
import com.garbetor.thdandroidhelper.extensions.dpToPx

class CircleCheckView @JvmOverloads constructor(context: Context,
                                  attrs: AttributeSet? = null,
                                  defStyleAttr: Int = 0)
   : LinearLayout(context, attrs,defStyleAttr){
   private val maxNumberOfChild = 5 // FOR BUILDING CIRCLES
   /**
    * Parallel to viewColor: slot i holds the image inside the i-th circle view, and that image
    * carries the selected state.
    */
   var viewColorImage: Array<ImageView?> = arrayOfNulls(maxNumberOfChild)
   var viewColor: Array<View?> = arrayOfNulls(maxNumberOfChild)
   /**
    * Starts at 0, so the first drawCircles call selects the first circle.
    */
   var currentSelectedPosition:Int = 0
   private lateinit var onChangeBackGround: OnChangeBackground
   private lateinit var circleList:Array<HomeRepo.MoodCardsData>

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
       initializationView()

    }
    private fun initializationView(){
        for (index in 0 until maxNumberOfChild) {
            // The view is inflated without attaching and then added, so each of the five circles
            // is its own child view.
            val view = LayoutInflater.from(context).inflate(R.layout.circle_button_check, this, false)
            addView(view)
            viewColor[index] = view
            viewColorImage[index] = view.findViewById(R.id.circleImage)
            view.setOnClickListener{
              clickOnElement(index)
            }
        }
    }

    fun drawCircles(thdRepo:Array<HomeRepo.MoodCardsData>){
        this.circleList = thdRepo
        setColorsCircle()
        clickOnElement(currentSelectedPosition) // First to be selected
    }
    private fun clickOnElement(position: Int){
        // The old image is cleared before the new one is set. Selecting the current position again
        // leaves it selected and still notifies the listener.
        viewColorImage[currentSelectedPosition]?.isSelected = false
        viewColorImage[position]?.isSelected = true
        onChangeBackGround.onCheckedChangeBackground(circleList[position]) // Interface to send the thd repo information
        currentSelectedPosition = position
    }
   fun setOnChangeBackgroundListener(changedBG:OnChangeBackground){
        this.onChangeBackGround = changedBG
   }
    private fun  setColorsCircle(){
        for(indexChild in 0 until  maxNumberOfChild){
           viewColor[indexChild]?.let {view ->
               val shape = GradientDrawable()
               shape.shape = GradientDrawable.OVAL
               // A 2dp transparent stroke keeps the oval's outer ring clear of color.
               shape.setStroke(view.context.dpToPx(2).toInt(), Color.TRANSPARENT)
               // Color.rgb makes an opaque fill from the entry's r, g and b at the same index as
               // the view.
               shape.setColor(Color.rgb(
                       circleList[indexChild].thdColor.color.r,
                       circleList[indexChild].thdColor.color.g,
                       circleList[indexChild].thdColor.color.b)
               )
               view.background = shape}
        }
    }
   interface OnChangeBackground{
         fun onCheckedChangeBackground(data: HomeRepo.MoodCardsData)
    }
}
