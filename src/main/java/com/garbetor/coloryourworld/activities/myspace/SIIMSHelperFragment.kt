/*
 * Shows a horizontal, page-by-page carousel of helper images and keeps the title and message under
 * it in step with whichever page is centred. onAttach stores the hosting activity as the listener,
 * and onCreateView builds the list, attaches a PagerSnapHelper and a SnapIndicator that reports
 * each snap back through onSnapped. onSnapped works out the centred item and reads its text
 * resources from the same helperList the adapter shows, so indices in both always match. Close and
 * feedback taps go straight to the listener.
 */
package com.garbetor.coloryourworld.activities.myspace

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.thdandroidhelper.extensions.getScreenWidth
import com.garbetor.thdandroidhelper.snapview.SnapIndicator

import timber.log.Timber

class SIIMSHelperFragment : ColorFragment(),SnapIndicator.SnapListener {

    lateinit var helperRecyclerView : RecyclerView
    /**
     * Shared by the adapter and onSnapped, so the order of entries decides both which image shows
     * and which text goes with it.
     */
    lateinit var helperList : List<SiimsHelperData>
    lateinit var snapHelper : SnapHelper
    lateinit var siimsListener : HelperListener
    lateinit var siimsBottomMessag : TextView
    lateinit var siimsBottomMessageheader : TextView

    override var TAG = "SIIMSHelperFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mRootView = inflater.inflate(R.layout.fragment_siims_helper,container,false)
        helperRecyclerView = mRootView.findViewById(R.id.siimsFavoritesView)
        siimsBottomMessageheader = mRootView.findViewById(R.id.siimsBottomMessageHeader)
        siimsBottomMessag =  mRootView.findViewById(R.id.siimsHelperBottomMessage)

        helperList = getHelperRepo()
        helperRecyclerView.apply {
            layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
            adapter = SIIMSHelperAdapter(helperList)
        }

        //Snap helper code
        snapHelper = PagerSnapHelper()
        // Makes every fling settle on exactly one page, so there is always a single centred item
        // for onSnapped to find.
        snapHelper.attachToRecyclerView(helperRecyclerView)
        // The decoration calls back into onSnapped whenever scrolling settles on a page.
        helperRecyclerView.addItemDecoration(SnapIndicator(-1, -1, snapListener = this))

        mRootView.findViewById<ImageView>(R.id.siimsFragmentClose).setOnClickListener { f ->
            if (this::siimsListener.isInitialized) {
                siimsListener.helperClose()
            }
        }

        mRootView.findViewById<Button>(R.id.sendFeedBack).setOnClickListener { b ->
            if (this::siimsListener.isInitialized) {
                siimsListener.helperSendFeedbackMail()
            }
        }

        return mRootView
    }

    /**
     * The passed position is not used; the index comes from the view the snap helper currently
     * centres. If no view or layout manager is found it falls back to 0, the first page's text.
     */
    override fun onSnapped(position: Int) {
        val currentPosition = snapHelper.findSnapView(helperRecyclerView.layoutManager)?.let {
            helperRecyclerView.layoutManager?.getPosition(it)
        } ?: 0
        // Logs through Timber only when a tree has been planted; otherwise it warns through
        // Log.wtf instead.
        if (Timber.treeCount() != 0) {
            Timber.d("onSnapped $currentPosition")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        // Title and message are string resource ids, so setText resolves them against the current
        // resources.
        siimsBottomMessageheader.setText(helperList[currentPosition].helperTitle)
        siimsBottomMessag.setText(helperList[currentPosition].helperMessage)
    }

    /**
     * Four fixed pages, each holding image, title and message resource ids in that order.
     */
    fun getHelperRepo():List<SiimsHelperData>{
        return listOf(SiimsHelperData(R.drawable.siims_help_one_new, R.string.siimsHelperMessageTitleZero, R.string.siimsHelperMessageZero),
            SiimsHelperData(R.drawable.siims_helper_one, R.string.siimsHelperMessageTitleOne, R.string.siimsHelperMessageOne),
            SiimsHelperData(R.drawable.siims_helper_three, R.string.siimsHelperMessageTitleThree, R.string.siimsHelperMessageThree),
            SiimsHelperData(R.drawable.siims_helper_two, R.string.siimsHelperMessageTitleTwo, R.string.siimsHelperMessageTwo))
    }

    //Adapter code
    inner class SIIMSHelperAdapter(val helperList: List<SiimsHelperData>) : RecyclerView.Adapter<SIIMSHelperAdapter.HelperViewHolder>() {

        override fun getItemCount(): Int {
            return helperList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): HelperViewHolder {
            val viewItem = LayoutInflater.from(context).inflate(R.layout.siims_helper_item,parent,false)
            val layoutParams = viewItem.layoutParams
            // Each page takes 75% of the screen width, e.g. 1080 px gives 810 px, leaving room for
            // the neighbouring pages to peek in.
            layoutParams.width = (parent.context.getScreenWidth() * 0.75).toInt()
            viewItem.layoutParams = layoutParams
            return HelperViewHolder(viewItem)
        }

        override fun onBindViewHolder(viewHolder: HelperViewHolder, position: Int) {
            viewHolder.bindDataWithView(helperList[position])
        }

        inner class HelperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

            val imageView: ImageView = itemView.findViewById(R.id.siimsHlperImage)

            fun bindDataWithView(siimsHelperInfo: SiimsHelperData){
                // Only the image is bound here; the text is shown outside the list by onSnapped.
                imageView.setImageResource(siimsHelperInfo.id)
            }
        }

    }

    data class SiimsHelperData(
        val id : Int,
        val helperTitle : Int,
        val helperMessage : Int)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        /**
         * Any host other than SIIMSActivity makes this cast throw a ClassCastException.
         */
        siimsListener = context as SIIMSActivity
    }

    interface HelperListener{
        fun helperClose()
        fun helperSendFeedbackMail()
    }
}
