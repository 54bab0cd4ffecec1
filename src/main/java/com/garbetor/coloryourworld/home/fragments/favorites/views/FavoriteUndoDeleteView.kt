/*
 * Shows a non-dimming dialog above the bottom toolbar that reports how many favorites were deleted
 * and offers a tappable undo link. The parent calls newInstance, which packs the items and count
 * into arguments. onCreate unpacks them, onAttach binds the parent as listener, and onCreateView
 * positions the window and builds the message. Tapping the link hands the items back through
 * onUndoDelete, while dismissal and pausing call onUndoCancel.
 */
package com.garbetor.coloryourworld.home.fragments.favorites.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel.DeletedFav
import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel.FavColor
import com.garbetor.coloryourworld.home.fragments.favorites.repo.KEY_DELETED_ITEMS
import com.garbetor.thdandroidhelper.extensions.getCompatColor
import com.garbetor.thdandroidhelper.extensions.getDimension
import com.garbetor.thdandroidhelper.extensions.makeGone

@SuppressLint("ValidFragment")
class FavoriteUndoDeleteView : DialogFragment() {

    /**
     * The parent fragment must implement this, since onAttach casts parentFragment to it and
     * throws when there is no parent or it lacks the interface.
     */
    interface FavoriteUndeleteListener {
        fun onUndoCancel()
        fun onUndoDelete(oldFavorites: MutableList<FavColor>)
    }

    private lateinit var favoriteUndeleteListener: FavoriteUndeleteListener

    companion object {
        /**
         * The pair holds the deleted favorites and the count shown in the message; wrapping it in
         * the parcelable DeletedFav keeps it in the arguments across re-creation.
         */
        fun newInstance(deletedItems: Pair<MutableList<FavColor>, Int>): FavoriteUndoDeleteView {
            val newFragment = FavoriteUndoDeleteView()
            val bundle = Bundle()
            bundle.putParcelable(KEY_DELETED_ITEMS, DeletedFav(deletedItems))
            newFragment.arguments = bundle
            return newFragment
        }
    }

    /**
     * Stays null when no arguments or no parcel were supplied, in which case onCreateView hides
     * the message.
     */
    private var deletedFavorites: DeletedFav? = null
    private lateinit var deleteUndoMessage: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            with(args) {
                deletedFavorites = getParcelable(KEY_DELETED_ITEMS)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        favoriteUndeleteListener = parentFragment as FavoriteUndeleteListener
    }

    /**
     * Anchors the window at the bottom centre, offset upward by yValue so it clears the toolbar,
     * and turns off background dimming. This relies on the dialog already existing, which
     * DialogFragment ensures by onCreateView.
     */
    private fun setPosition(yValue: Int) {
        dialog!!.window.apply {
            val params = attributes
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            params.y = yValue
            attributes = params
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = true

        context!!.run {
            setPosition(getDimension(R.dimen.bottomToolbarTotalHeight))
        }

        val view = inflater.inflate(R.layout.favorites_undo_delete, container, false)
        view.setOnClickListener { dismiss() }
        deleteUndoMessage = view.findViewById(R.id.deleteUndoMessage)

        deletedFavorites?.run {
            showUndoOption(items)
        } ?: deleteUndoMessage.makeGone()

        return view
    }

    /**
     * Every dismissal reports onUndoCancel to the parent, including the one started by the undo
     * link.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        favoriteUndeleteListener.onUndoCancel()
    }


    override fun onPause() {
        super.onPause()

        favoriteUndeleteListener.onUndoCancel()
    }

    /**
     * Only the first occurrence of targetText is spanned. If the text is absent, indexOf returns
     * -1 and setSpan throws, so the string resources must contain the target substrings.
     */
    private fun withClickableSpan(spannable: SpannableString, targetText: String, click: () -> Unit): SpannableString {
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                click() }
        },
                spannable.indexOf(targetText),
                spannable.indexOf(targetText) + targetText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    private fun withColoredSpan(spannable: SpannableString, targetText: String, color: Int): SpannableString {

        spannable.setSpan(ForegroundColorSpan(color),
                spannable.indexOf(targetText),
                spannable.indexOf(targetText) + targetText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    private fun showUndoOption(deletedItems: Pair<List<FavColor>, Int>) {

        // The count, which is the pair's second element, is formatted into the message text.
        val text = getString(R.string.fav_delete_undo_msg, deletedItems.second)

        var spannable = SpannableString(text)

        // The return value is ignored because setSpan changes spannable in place.
        withColoredSpan(spannable, getString(R.string.fav_delete_undo_colorable), context!!.getCompatColor(R.color.black))


        // The click dismisses the dialog first, then passes the parent a mutable copy of the
        // deleted items to restore.
        spannable = withClickableSpan(spannable,
                targetText = getString(R.string.fav_delete_undo_clickable),
                click = { dismiss().also { favoriteUndeleteListener.onUndoDelete(deletedItems.first.toMutableList()) } })

        // Without LinkMovementMethod, the ClickableSpan never receives taps.
        deleteUndoMessage.movementMethod = LinkMovementMethod.getInstance()
        deleteUndoMessage.text = spannable
    }

}
