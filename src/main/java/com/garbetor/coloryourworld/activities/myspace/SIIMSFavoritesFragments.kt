/*
 * Shows the host's favorite colors in a two-column grid, or an empty-state layout when there are
 * none. onAttach runs before onCreateView and takes both the selection listener and the favorites
 * repo from the host. The host must implement ColorSelectorListener and be a SIIMSActivity, or a
 * cast throws ClassCastException. onCreateView reads the favorites once and makes exactly one of
 * the two views visible. Nothing here refreshes them later.
 */
package com.garbetor.coloryourworld.activities.myspace

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible
import com.garbetor.thdandroidhelper.utils.RecyclerGridDecoration

class SIIMSFavoritesFragments : ColorFragment() {

    override var TAG: String = "SIIMSFavoritesFragments"

    lateinit var favoritesGridListView: RecyclerView
    lateinit var noFavoritesViewLayout: RelativeLayout
    lateinit var listener : SIIMSColorSelectorFragment.ColorSelectorListener
    lateinit var myFavoritesRepo: FavoritePaperRepo

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_siims_favoriteslist, container, false)
        favoritesGridListView = rootView.findViewById(R.id.siimsFavoritesView)
        noFavoritesViewLayout = rootView.findViewById(R.id.noFavoritesView)
        favoritesGridListView.layoutManager = GridLayoutManager(context, 2)
        // context!! throws if the fragment is detached; it is attached here because onAttach has
        // already run.
        favoritesGridListView.addItemDecoration(RecyclerGridDecoration(8, context!!))
        // An uninitialized repo and an empty favorites list both take the empty-state branch, and
        // in that branch the grid never gets an adapter.
        if (this::myFavoritesRepo.isInitialized && myFavoritesRepo.getFavoritesSync().isNotEmpty()) {
            noFavoritesViewLayout.makeGone()
            favoritesGridListView.makeVisible()
            favoritesGridListView.adapter = SIIMSFavoritesAdapter(myFavoritesRepo.getFavoritesSync(), listener)
        } else {
            noFavoritesViewLayout.makeVisible()
            favoritesGridListView.makeGone()
        }
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts use the same host context. A host that implements the listener but isn't a
        // SIIMSActivity still fails on the next line.
        listener = context as SIIMSColorSelectorFragment.ColorSelectorListener
        myFavoritesRepo = (context as SIIMSActivity).myFavorites
    }
}
