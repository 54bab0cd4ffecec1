package com.garbetor.coloryourworld.home.fragments.inspiration

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.coloryourworld.home.R

/**
 * These keys must match between newInstance and onCreate, or the parameters read back as null.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [InspirationFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class InspirationFragment : ColorFragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: InspirationFragmentListener? = null

  override var TAG = "InspirationFragment"
  override var bottomOrderTab = 4

  override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments set in newInstance are read here. Without arguments, both parameters stay
        // null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_inspiration, container, false)
    }

    fun onButtonPressed(uri: Uri) {
        // Does nothing while the fragment is not attached to a listener.
        listener?.onInspirationFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that does not implement the listener fails fast on attach.
        if (context is InspirationFragmentListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement InspirationFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so no callback reaches a detached host.
        listener = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface InspirationFragmentListener {
        fun onInspirationFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment InspirationFragment.
         */
        fun newInstance(param1: String, param2: String): InspirationFragment {
            val fragment = InspirationFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            // Parameters go through arguments because they are restored when the system recreates
            // the fragment.
            fragment.arguments = args
            return fragment
        }
    }
}
