/*
 * Backs a RecyclerView with a list of NavMenuItem, inflating one row per item and painting its
 * icon, title and active or inactive background. refreshMenuItems replaces the list wholesale.
 * Each holder keeps the item it last bound, so a tap reports that item's navId and selected flag
 * through onItemSelected. The adapter never changes selection itself, so the caller must update
 * the items and refresh to move the highlight.
 */
package com.garbetor.coloryourworld.base.views.navigation

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.garbetor.coloryourworld.base.R
import com.garbetor.thdandroidhelper.extensions.color
import com.garbetor.thdandroidhelper.utils.SimpleDiffCallback

import timber.log.Timber

/**
 * onItemSelected gets the tapped item's navId and its current selected flag, which arrives as
 * deselect.
 */
class MenuItemAdapter(private val onItemSelected: (id: Int, deselect: Boolean) -> Unit) : RecyclerView.Adapter<MenuItemAdapter.NavItemViewHolder>() {
    private var menuItems = listOf<NavMenuItem>()
    class NavItemViewHolder(private val view: View, private val onItemSelected: (id: Int, deselect: Boolean) -> Unit) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var root : View = view.findViewById(R.id.navItemRoot)
        var text : TextView = view.findViewById(R.id.navItemText)
        var logo : ImageView= view.findViewById(R.id.navItemLogo)
        // Stays null until the first bind, and a click on an unbound holder does nothing.
        var boundItem : NavMenuItem? = null
        init {
            view.setOnClickListener(this)
        }
        override fun onClick(v: View) {
            // boundItem is the item this holder was last bound to.
            val item = boundItem ?: return
            onItemSelected(item.navId, item.selected)
            // Only log through Timber once a tree has been planted
            if (Timber.treeCount() != 0) {
                Timber.d("onClick of View : ${text.text}")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
        }
    }
    fun refreshMenuItems(newMenuItems : List<NavMenuItem>){
        menuItems = newMenuItems
        // Every row is rebound, because no diff between the old and new lists is computed here.
        this.notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavItemViewHolder {
        return NavItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.color_nav_menu_item,parent,false),onItemSelected)
    }
    override fun getItemCount(): Int {
        return menuItems.size
    }

    override fun onBindViewHolder(holder: NavItemViewHolder, position: Int) {
        holder.apply {
            boundItem = menuItems[position]
            logo.setImageResource(menuItems[position].image)
            text.setText(menuItems[position].title)
            // Both branches set a color, so a recycled row never keeps the previous item's
            // highlight.
            if(menuItems[position].selected){
                root.color(R.color.mainMenuItemActive)
            }else{
                root.color(R.color.mainMenuItemInactive)
            }
        }
    }
    private fun refreshMenuView(oldMenuItems : List<NavMenuItem>, newMenuItems : List<NavMenuItem>){
        // Compares the two lists and notifies only the positions that changed, instead of a full
        // rebind.
        DiffUtil.calculateDiff(SimpleDiffCallback(oldMenuItems, newMenuItems))
                .dispatchUpdatesTo(this)
    }
}
