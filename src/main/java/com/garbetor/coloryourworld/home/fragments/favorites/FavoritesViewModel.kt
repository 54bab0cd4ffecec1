/*
 * Runs the favourites screen as an action-to-result-to-state loop. userAction queues each Action
 * on one actor channel, and the actor passes it to processAction on the IO dispatcher. The
 * returned Result is folded into latestViewState, and the Result then goes to the renderer on the
 * main dispatcher. Most branches decide from latestViewState, the repo and viewData, so each
 * action sees the state left by the one before it, and edit mode decides which actions take
 * effect. The sort helpers order favourites by recency, name, brand or hue.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import android.util.Log

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesRepo
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesViewData
import com.garbetor.coloryourworld.shared.data.Color

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach

import timber.log.Timber

@ObsoleteCoroutinesApi
class FavoritesViewModel(
  private val renderer: Renderer,
  private val repo: FavoritesRepo,
  private val viewData: FavoritesViewData
) : ViewModel<ViewState>, Interactor, Processor<Action, Result, ViewState>, CoroutineScope {

  /**
   * Null until the first userAction, which creates it and replaces it once it is closed; cleanup
   * closes it.
   */
  private var mActor: SendChannel<Action>? = null
  /**
   * Reassigned only inside the actor, by merging each result; processAction branches and
   * latestViewState() read it.
   */
  private var latestViewState = ViewState()

  /**
   * Parent job of every actor created here, since each actor runs in Dispatchers.Main + job.
   */
  private val job = Job()

  override val coroutineContext: CoroutineContext = Dispatchers.Main + job

  override fun latestViewState(): ViewState {
    return latestViewState
  }

  /**
   * Maps one Action to one Result and never assigns latestViewState itself; its side effects are
   * repo writes and viewData.favGridSpan. NoChangeResult means the action does not apply in the
   * current mode.
   */
  override suspend fun processAction(action: Action): Result {
    return when (action) {
      is CreateAction -> {
        // Null means a fresh screen, built from the stored grid span with RECENT sort; otherwise
        // the given state is restored unchanged.
        if (action.oldViewState == null) {
          val favGridSpan = viewData.favGridSpan
          val gridSpace = viewData.gridSpace(favGridSpan)
          val sortSelection = FavoritesModel.SortSelection.RECENT
          ViewState(
            gridSpan = favGridSpan,
            spacing = gridSpace,
            sortSelection = sortSelection,
            sortButtonText = viewData.sortButtonText(sortSelection)
          ).let { CreateResult(it) }
        } else {
          val oldViewState = action.oldViewState
          CreateResult(oldViewState)
        }
      }
      is StartAction -> {
        // While editing nothing is reloaded; otherwise the repo list is sorted by the current
        // selection, and the flag reports whether any favourites exist.
        if (latestViewState.editMode) return NoChangeResult
        val favorites = sort(latestViewState.sortSelection, repo.getFavorites())
        StartResult(favorites, favorites.isNotEmpty())
      }
      is SelectItemAction -> {
        // In edit mode a tap toggles that item's selected flag; otherwise it opens details for its
        // thdColor. adapterPosition must index favorites, or the list access throws.
        if (latestViewState.editMode) {
          val mutableList = latestViewState.favorites.toMutableList()

          mutableList[action.adapterPosition] = mutableList[action.adapterPosition].copy(
            selected = !mutableList[action.adapterPosition].selected
          )
          // Example: 4 items with 2 selected gives headerText(2) and bulkSelectionText(true),
          // since 2 != 4; with all 4 selected it gets false.
          val selectedItems = mutableList.toList().count { it.selected }

          SelectItemResult(
            mutableList.toList(),
            viewData.headerText(selectedItems),
            viewData.bulkSelectionText(selectedItems != mutableList.size)
          )
        } else {
          LaunchDetailsResult(latestViewState.favorites[action.adapterPosition].thdColor)
        }
      }
      is LongPressItemAction -> {
        // Outside edit mode this marks the pressed item selected and passes a header count of 1; a
        // one-item list passes false to bulkSelectionText.
        if (latestViewState.editMode) NoChangeResult
        else {
          val mutableList = latestViewState.favorites.toMutableList()

          mutableList[action.adapterPosition] = mutableList[action.adapterPosition].copy(
            selected = true
          )

          LongPressResult(
            mutableList.toList(),
            headerText = viewData.headerText(1),
            bulkSelectionText = viewData.bulkSelectionText(1 != mutableList.size)
          )
        }
      }
      is BackPressAction -> {
        // Only in edit mode: every selection is cleared, and quick actions show when the list is
        // non-empty.
        if (!latestViewState.editMode) NoChangeResult
        else {
          val mutableList = latestViewState.favorites.map {
            it.copy(selected = false)
          }
          BackPressResult(
            mutableList,
            quickActionsVisible = latestViewState.favorites.isNotEmpty()
          )
        }
      }
      is EditAction -> {
        // Needs a non-empty list and no edit mode; it starts with nothing selected, so the header
        // count is 0 and bulk text gets true.
        if (latestViewState.editMode || latestViewState.favorites.isEmpty()) NoChangeResult
        else {
          val mutableList = latestViewState.favorites.map {
            it.copy(selected = false)
          }
          EditResult(
            mutableList,
            headerText = viewData.headerText(0),
            bulkSelectionText = viewData.bulkSelectionText(true)
          )
        }
      }
      is DismissEditAction -> {
        // Clears all selections in the same way as back press.
        if (!latestViewState.editMode) NoChangeResult
        else {
          val mutableList = latestViewState.favorites.map {
            it.copy(selected = false)
          }.toMutableList()
          DismissEditResult(
            mutableList.toList(),
            quickActionsVisible = latestViewState.favorites.isNotEmpty()
          )
        }
      }
      is BulkSelectionAction -> {
        if (!latestViewState.editMode || latestViewState.favorites.isEmpty()) NoChangeResult
        else {
          // The button's current text picks the mode; any text other than selectAllText means
          // select none. Example: 3 items, select all gives headerText(3) and
          // bulkSelectionText(false).
          if (action.text == viewData.selectAllText){
            val selectAllResult = latestViewState.favorites.map {
              it.copy(selected = true)
            }
            val selectedItems = selectAllResult.size
            BulkSelectResult(
              selectAllResult,
              viewData.headerText(
                selectedItems
              ),
              viewData.bulkSelectionText(
                false
              )
            )

          } else {
            val selectNoneResult = latestViewState.favorites.map {
              it.copy(selected = false)
            }

            BulkSelectResult(
              selectNoneResult,
              viewData.headerText(
                0
              ),
              viewData.bulkSelectionText(
                true
              )
            )
          }
        }
      }
      is GridToggleAction -> {
        // twoSelected gives span 5, otherwise 2; the value is stored in viewData, so a later
        // CreateAction without saved state reads it back.
        val favGridSpan = if (action.twoSelected) 5 else 2
        viewData.favGridSpan = favGridSpan

        val currentFavorites = latestViewState.favorites

        GridToggleResult(
          currentFavorites,
          favGridSpan,
          viewData.gridSpace(favGridSpan)
        )
      }
      is DeleteItemsAction -> {
        // Deleting needs edit mode and at least one favourite.
        if (!latestViewState.editMode) NoChangeResult
        else {
          if (latestViewState.favorites.isEmpty()) NoChangeResult
          else {
            val selectedItems = latestViewState.favorites.filter {
              it.selected
            }
            // With nothing selected the list stays as is, no undo shows, deletedCount is 0 and the
            // backup is the current list.
            if (selectedItems.isEmpty()) DeleteItemsResult(
              latestViewState.favorites,
              deletedBackup = latestViewState.favorites,
              quickActionsVisible = latestViewState.favorites.isNotEmpty(),
              undoDeleteVisible = false,
              deletedCount = 0
            )
            else {
              // The repo is changed before the result is merged, so undo has to write the backup
              // back through updateFavorites.
              repo.deleteFavorites(selectedItems)

              // kept unselected so the deletion can be undone
              val previousFavorites = latestViewState.favorites.map {
                it.copy(selected = false)
              }

              // Example: [A*, B, C*] with * selected leaves [B], deletedCount 2, and a backup of
              // [A, B, C] with all unselected.
              val fav = latestViewState.favorites.toMutableList()
              fav.removeAll {
                it.selected
              }

              DeleteItemsResult(
                fav.toList(),
                deletedCount = selectedItems.size,
                undoDeleteVisible = true,
                quickActionsVisible = fav.isNotEmpty(),
                deletedBackup = previousFavorites
              )
            }
          }
        }
      }
      is UndoDeleteAction -> {
        // The carried list goes back to the repo and is shown in that order, without re-sorting.
        repo.updateFavorites(action.oldFavorites)

        UndoDeleteResult(action.oldFavorites, action.oldFavorites.isNotEmpty())
      }
      is CancelUndoDeleteAction -> {
        // This and the other data-less results below act only through their result type when
        // merged and rendered.
        CancelUndoDeleteResult()
      }
      is LaunchSortAction -> {
        LaunchSortResult()
      }
      is CancelSortAction -> {
        CancelSortResult()
      }
      is ApplySortAction -> {
        // Sorts the in-memory list only, not the repo; selected flags stay with their items.
        val sortedList = sort(
          action.selection,
          latestViewState.favorites
        )

        ApplySortResult(
          sortedList,
          sortVisible = false,
          sortSelection = action.selection,
          sortButtonText = viewData.sortButtonText(action.selection)
        )
      }
      is StopAction -> {
        StopResult()
      }
      is FinishAction -> {
        // Hands back the current state as it stands.
        FinishResult(latestViewState)
      }
    }
  }

  /**
   * The job is not cancelled here; the next userAction finds the channel closed for send and
   * builds a new actor.
   */
  override fun cleanup() {
    mActor?.close()
  }

  private fun createActor(job: Job): SendChannel<Action> {
    // Unlimited capacity means trySend on an open channel never fails for lack of room; actions
    // are consumed one at a time in send order.
    return actor<Action>(Dispatchers.Main + job, Channel.UNLIMITED) {
      consumeEach { action ->
        if (Timber.treeCount() != 0) {
          Timber.d("About to consume $action")
        } else {
          Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // Processing and merging run in one block, so the state is updated before rendering, and
        // the next action waits until this one is done.
        val result = withContext(Dispatchers.IO) {
            val res = processAction(action)
            latestViewState = latestViewState.mergeResult(res)
            res
        }
        // Runs back in the actor's main-dispatcher context.
        renderer.renderResult(result)
      }
    }
  }


  /**
   * runBlocking only wraps the actor check and trySend, neither of which suspends; the work
   * happens later inside the actor.
   */
  override fun userAction(action: Action) {
    runBlocking {
      // An open actor is reused, a closed one is replaced, and a null one is created.
      mActor?.also {
        if (it.isClosedForSend) {
          mActor = createActor(job)
        }
      } ?: createActor(job).also {
        mActor = it
      }
      if (Timber.treeCount() != 0) {
        Timber.d("About to offer $action")
      } else {
        Log.wtf("THDLogger", "Logger has not been initialized")
      }
      mActor!!.trySend(action)
    }
  }


  // RECENT puts the latest favorited first; the others order by name, by brand then name, and by
  // hue (the colour family), neutrals first.
  private fun sort(selection: FavoritesModel.SortSelection, favorites: List<FavoritesModel.FavColor>): List<FavoritesModel.FavColor> {
      // Also serves as the tiebreaker for the brand and family orders.
      val byName = compareBy<FavoritesModel.FavColor, String>(String.CASE_INSENSITIVE_ORDER) { it.thdColor.name }
      return when (selection) {
          // Each sort returns a new list, and the sorts are stable, so ties keep their input
          // order.
          FavoritesModel.SortSelection.RECENT -> favorites.sortedByDescending { it.thdColor.timeFavorited }
          FavoritesModel.SortSelection.ALPHABETICAL -> favorites.sortedWith(byName)
          FavoritesModel.SortSelection.BRAND -> favorites.sortedWith(
              compareBy<FavoritesModel.FavColor, String>(String.CASE_INSENSITIVE_ORDER) { it.thdColor.vendor }.then(byName))
          // Example: a grey with saturation 0.05 maps to -1 and sorts before a red at hue 0; equal
          // hues fall back to name.
          FavoritesModel.SortSelection.FAMILY -> favorites.sortedWith(compareBy<FavoritesModel.FavColor> { hue(it.thdColor.color) }.then(byName))
      }
  }

  private fun hue(color: Color): Float {
      // RGBToHSV fills hue in 0..360 and saturation and value in 0..1.
      val hsv = FloatArray(3)
      android.graphics.Color.RGBToHSV(color.r, color.g, color.b, hsv)
      // Greys, whites and blacks have no real hue and come first.
      return if (hsv[1] < 0.1f) -1f else hsv[0]
  }

}
