/*
 * One navigation row; its mutable selected flag picks the row color.
 */
package com.garbetor.coloryourworld.base.views.navigation

data class NavMenuItem(val navId : Int ,val title : String,val image : Int, var selected : Boolean)
