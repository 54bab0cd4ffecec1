/*
 * Provides one fragment, given at construction, and its context as bindings scoped to a single
 * MyAccountComponent.
 */
package com.garbetor.coloryourworld.home.fragments.myaccount

import android.content.Context

import dagger.Module
import dagger.Provides

@Module
class MyAccountModule(private val myAccountFragment: MyAccountFragment) {

    @Provides
    @MyAccounScope
    fun provideMyAccountFragment(): MyAccountFragment {
        return myAccountFragment
    }


    @Provides
    @MyAccounScope
    fun context(): Context {
        // Throws if the fragment has no context yet, so build and inject only after it is
        // attached.
        return myAccountFragment.context!!
    }

}
