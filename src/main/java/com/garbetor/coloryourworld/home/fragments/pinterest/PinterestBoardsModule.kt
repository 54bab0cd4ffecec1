/*
 * Dagger module exposing the fragment and its context as scoped bindings.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class PinterestBoardsModule(private val pinterestBoardsFragment: PinterestBoardsFragment) {

     @PinterestBoardsScope
    @Provides
    fun providePinterestBoardsFragment() = pinterestBoardsFragment
    /**
     * Requires the fragment to be attached; the non-null assertion throws otherwise.
     */
    @PinterestBoardsScope
    @Provides
    fun context() : Context = pinterestBoardsFragment.context!!
}
