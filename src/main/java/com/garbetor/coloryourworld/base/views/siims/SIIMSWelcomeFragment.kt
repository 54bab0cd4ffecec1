/*
 * Shows a welcome screen with proceed and close controls and forwards each tap to the host
 * Context, which must implement SIIMSWelcomeListener. onAttach casts and stores the host before
 * any view exists, so the click handlers set in onViewCreated can call it. A host that does not
 * implement the interface makes that cast throw ClassCastException.
 */
package com.garbetor.coloryourworld.base.views.siims

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.garbetor.coloryourworld.base.R
import com.garbetor.coloryourworld.base.base.ColorFragment

class SIIMSWelcomeFragment: ColorFragment(){

    override var TAG = fTag

    lateinit var welcomeListener : SIIMSWelcomeListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_siims_welcome,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // this.view is non-null here because onCreateView returned the inflated layout.
        with(this.view!!){
            findViewById<Button>(R.id.siimsProceed).setOnClickListener { welcomeListener.onWelcomeProceed() }
            findViewById<ImageView>(R.id.siimsFragmentClose).setOnClickListener { welcomeListener.onWelcomeClose()}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        welcomeListener = context as SIIMSWelcomeListener
    }

    interface SIIMSWelcomeListener {
        fun onWelcomeClose()
        fun onWelcomeProceed()
    }

    companion object {
        const val fTag = "SIIMSWelcomeFragment"
        const val SIIMS_FIRST_TIME_SHOWING = "APP_SIIMS_WELCOME"
    }

}
