/*
 * Shows a dialog that asks the user about a review and reports the chosen answer to its host
 * through ReviewPromptListener. The host context must implement that interface, because onAttach
 * casts it before any button can be pressed. The no button keeps the dialog open and swaps its
 * first panel for a second one. Each other button dismisses the dialog and then calls one listener
 * method.
 */
package com.garbetor.thdandroidhelper.userreview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garbetor.thdandroidhelper.R

class ReviewPromptFragment : DialogFragment() {

    lateinit var listener: ReviewPromptListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.review_prompt, container, false)
        // With cancelling turned off, back presses and outside touches do not close the dialog, so
        // it can only end through one of its buttons.
        isCancelable = false
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ReviewPromptListener makes this cast throw
        // ClassCastException when the fragment attaches.
        listener = context as ReviewPromptListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_rp_remind).setOnClickListener {
            dismiss()
            listener.onRemindMeLaterClick()
        }

        view.findViewById<TextView>(R.id.tv_rp_no).setOnClickListener {
            // This answer calls no listener method; it only switches panels within the same
            // dialog.
            view.findViewById<RelativeLayout>(R.id.rl_rp_1).visibility = View.GONE
            view.findViewById<RelativeLayout>(R.id.rl_rp_2).visibility = View.VISIBLE
        }

        view.findViewById<TextView>(R.id.tv_rp_yes).setOnClickListener {
            dismiss()
            listener.onYesClick()
        }

        view.findViewById<TextView>(R.id.tv_rp_cancel).setOnClickListener {
            dismiss()
            listener.onCancelEmailClick()
        }

        view.findViewById<TextView>(R.id.tv_rp_send_email).setOnClickListener {
            dismiss()
            listener.onSendUsEmailClick()
        }
    }

    interface ReviewPromptListener {
        fun onRemindMeLaterClick()
        fun onYesClick()
        fun onCancelEmailClick()
        fun onSendUsEmailClick()
    }

    companion object {
        const val TAG = "ReviewPromptFragment"
        const val LAST_SHOWN_DATE = "LAST_SHOWN_DATE"
        const val SHOULD_SHOW_REVIEW_PROMPT = "SHOULD_SHOW_REVIEW_PROMPT"

        const val COLOR_DETAIL_VIEW_COUNT = "COLOR_DETAIL_VIEW_COUNT"
        const val PAGE_VIEW_COUNT_THRESHOLD = 5

        fun newInstance(): ReviewPromptFragment {
            return ReviewPromptFragment()
        }
    }
}
