package com.garbetor.thdandroidhelper.snapview

import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Snaps a horizontal RecyclerView one full page at a time, like a pager.
 */
class RecyclerViewSnapHelper : PagerSnapHelper()
