/*
 * RecyclerView adapter that turns the fixed tutorial pages from TutorialItemRepo into swipeable
 * views. Each holder binds a page's image, indicator, texts and button label from resource ids.
 * Button clicks are sent out through the two callbacks. The next button finishes the tutorial on
 * the last page and otherwise reports the current position. The skip link appears only on pages
 * that allow skipping.
 */
package com.garbetor.coloryourworld.startup.tutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garbetor.coloryourworld.startup.R
import com.garbetor.thdandroidhelper.extensions.makeInvisible
import com.garbetor.thdandroidhelper.extensions.makeVisible

/**
 * onSkipped ends the tutorial. onScrolled receives the position whose next button was tapped, so
 * the caller can advance from it.
 */
internal class TutorialAdapter(private val context: Context,
                               private val onSkipped: () -> Unit,
                               private val onScrolled: (Int) -> Unit)
    : RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder>() {

    private val tutorialItems: List<TutorialItem>

    /**
     * Items come from a shared static list, so the item count never changes while the adapter
     * lives.
     */
    init { tutorialItems = TutorialItemRepo.items }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TutorialViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tutorial_item, parent, false))

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        holder.bind(tutorialItems[position])
    }

    override fun getItemCount() = tutorialItems.size

    inner class TutorialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView
        private val indicator: ImageView
        private val title: TextView
        private val desc: TextView
        private val next: Button
        private val skip: TextView

        init {
            image = itemView.findViewById(R.id.tutorialItemImage)
            indicator = itemView.findViewById(R.id.tutorialItemIndicator)
            title = itemView.findViewById(R.id.tutorialTitle)
            desc = itemView.findViewById(R.id.tutorialDesc)
            next = itemView.findViewById(R.id.tutorialNextButton)
            skip = itemView.findViewById(R.id.tutorialItemSkip)
        }

        fun bind(tutorialItem: TutorialItem) {
            image.setImageResource(tutorialItem.image)
            indicator.setImageResource(tutorialItem.indicator)
            title.setText(tutorialItem.title)
            desc.setText(tutorialItem.desc)
            next.setText(tutorialItem.nextText)
            // The position is read when the click happens, not when binding. With four pages, a
            // tap on position 3 calls onSkipped and a tap on position 1 calls onScrolled(1). A
            // detached holder reports -1, which takes the onScrolled branch.
            next.setOnClickListener { when (adapterPosition) {
                tutorialItems.lastIndex -> onSkipped()
                else -> onScrolled(adapterPosition) }}
            // Holders are recycled, so both branches set visibility to keep a reused holder from
            // carrying over the previous page's skip state.
            if (tutorialItem.allowSkip) {
                skip.makeVisible()
                skip.setOnClickListener { onSkipped() }
            } else skip.makeInvisible()
        }  }}
