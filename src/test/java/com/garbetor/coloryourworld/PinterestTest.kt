/*
 * Tests connecting the app to Pinterest from My account, importing boards, searching them,
 * disconnecting, and rejecting a sign-in code that was never issued. connect() launches home,
 * opens My account, taps connect and settles three seconds so sign-in and the board fetch can run.
 * The token is read back from the app component's shared preferences. waitFor() advances the app
 * in 100 ms steps until a condition holds or eight seconds pass, and never fails by itself, so
 * each test asserts afterwards.
 */
package com.garbetor.coloryourworld

import android.view.View
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.fragments.home.HomeFragment
import com.garbetor.coloryourworld.home.fragments.pinterest.PinterestBoardsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinterestTest {

    private fun boardsFragment(home: HomeActivity) =
        home.supportFragmentManager.findFragmentByTag("PinterestBoardsFragment") as PinterestBoardsFragment

    /** Lets the app run until [done] holds, at most 8 s. */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < deadline) AppRunner.settle(100)
    }

    /** From My account: connect, sign in (the stand-in page), boards from the server. */
    private fun connect(): HomeActivity {
        val home = AppRunner.launchHome() as HomeActivity
        home.showMyAccountFragment()
        AppRunner.settle(500)
        home.findViewById<View>(R.id.tv_my_account_pinterest_connect).performClick()
        AppRunner.settle(3000)
        return home
    }

    @Test
    fun connectingStoresTheTokenAndListsTheServersBoardsToImport() {
        val home = connect()
        val token = (home.application as ColorApplication).appComponent.sharedPreferences.getString("PINTEREST_ACCESS_TOKEN", null)
        // The !! fails first on a missing token. Passing the token as the message shows its value
        // if the prefix check fails.
        assertTrue(token, token!!.startsWith("pinterest-token-"))
        val fragment = boardsFragment(home)
        waitFor { fragment.rvBoards.adapter != null && fragment.boardsToShow.all { it.pins.isNotEmpty() } }
        assertEquals(listOf("b1", "b2", "b3"), fragment.allBoards.map { it.id })
        // The adapter holds one row beyond the boards to show.
        assertEquals(fragment.boardsToShow.size + 1, fragment.rvBoards.adapter!!.itemCount)
        assertTrue(fragment.boardsToShow.all { it.pins.isNotEmpty() })

        // import two boards: they go to the graph's board list that Home and the picker read
        fragment.onAdd(fragment.allBoards[0])
        fragment.onAdd(fragment.allBoards[2])
        home.findViewById<View>(R.id.tv_import_bar).performClick()
        AppRunner.settle(500)
        val imported = (home.application as ColorApplication).appComponent.pinterestBoards
        assertEquals(setOf("b1", "b3"), imported.map { it.id }.toSet())
        // Home shows a card for each board (ids from 1000 on).
        val feed = home.supportFragmentManager.findFragmentById(R.id.homeFragmentsContainer) as HomeFragment
        // Filtering for ids of 1000 and above separates board cards from the other home cards. Two
        // imported boards give 1000 and 1001.
        assertEquals(listOf(1000, 1001), feed.homeCardsAdapter.cards.cards.map { it.id }.filter { it >= 1000 })
    }

    @Test
    fun searchNarrowsTheBoardsAndLogoutClearsTheToken() {
        val home = connect()
        val fragment = boardsFragment(home)
        waitFor { fragment.rvBoards.adapter != null }
        // Searches match board names: kitchen finds one board, and garage finds none, which shows
        // the empty layout.
        fragment.onSearch("kitchen")
        waitFor { fragment.allSearchBoards.isNotEmpty() }
        assertEquals(listOf("Kitchen Makeover"), fragment.allSearchBoards.map { it.name })
        fragment.onSearch("garage")
        waitFor { fragment.clEmptyLayout.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fragment.clEmptyLayout.visibility)

        home.findViewById<View>(R.id.tv_pinterest_boards_disconnect).performClick()
        AppRunner.settle(300)
        // Disconnecting asks for confirmation first; its positive button performs the logout that
        // clears the token.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppRunner.settle(500)
        assertNull((home.application as ColorApplication).appComponent.sharedPreferences.getString("PINTEREST_ACCESS_TOKEN", null))
    }

    @Test
    fun aRefusedTokenLeavesTheAppSignedOut() {
        val home = AppRunner.launchHome() as HomeActivity
        // a code the sign-in page never issued: the server refuses the token call
        home.showPinterestBoardsFragment("forged")
        AppRunner.settle(2000)
        // A failed token call must leave no token stored.
        assertNull((home.application as ColorApplication).appComponent.sharedPreferences.getString("PINTEREST_ACCESS_TOKEN", null))
    }
}
