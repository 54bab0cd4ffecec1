/*
 * Turns each favorites-screen result into calls to abstract render methods, which an implementing
 * view supplies. renderResult is the single entry point. It picks the branch for the result's type
 * and passes on only the fields that result carries, so a result updates just the parts of the
 * screen it covers and leaves the rest as they were. Default arguments on the render methods fill
 * in what a branch leaves out, such as an empty bulk selection text or a zero undo count.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel.FavColor
import com.garbetor.coloryourworld.shared.data.THDColor

/**
 * Interface for rendering result
 */
interface Renderer {

    /**
     * Implemented inside the interface, so implementers only write the render methods below and
     * inherit this dispatch.
     */
    fun renderResult(result: Result) {
        when (result) {
            is CreateResult -> {
                val state = result.viewState
                // Full restore: the list is drawn with the saved grid span and spacing, with
                // initialize true and no load animation, then every other part of the screen is
                // set from the same view state.
                renderList(state.favorites, state.gridSpan, state.spacing, true, false)
                renderQuickActions(state.quickActionsVisible)
                renderHeaderView(state.headerVisible)
                renderHeaderText(state.headerText)
                renderTrashIcon(state.trashIconVisible)
                renderBulkSelection(state.bulkSelectionVisible, state.bulkSelectionText)
                renderUndoDelete(state.undoDeleteVisible, state.deletedCount, state.deletedBackup)
                renderSortButton(state.sortButtonText)
            }
            is StartResult -> {
                // The single-list overload with animateLoad true takes no grid span or spacing.
                renderList(result.favorites, true)
                renderQuickActions(result.quickActionsVisible)
            }
            is SelectItemResult -> {
                renderList(result.favorites)
                renderHeaderText(result.headerText)
                // Bulk selection is forced visible here, whatever the rest of the state holds.
                renderBulkSelection(true, result.bulkSelectionText)
            }
            is LongPressResult -> {
                renderList(result.favorites)
                renderEditMode(result.editMode)
                renderQuickActions(result.quickActionsVisible)
                renderHeaderView(result.headerVisible)
                renderHeaderText(result.headerText)
                renderTrashIcon(result.trashIconVisible)
                renderBulkSelection(result.bulkSelectionVisible, result.bulkSelectionText)
            }
            is LaunchDetailsResult -> {
                renderColorDetails(result.thdColor)
            }
            is BackPressResult -> {
                renderList(result.favorites)
                renderEditMode(result.editMode)
                renderQuickActions(result.quickActionsVisible)
                renderHeaderView(result.headerVisible)
                renderTrashIcon(result.trashIconVisible)
                // No text is passed, so the bulk selection label falls back to the empty-string
                // default.
                renderBulkSelection(result.bulkSelectionVisible)
            }
            is EditResult -> {
                renderList(result.favorites)
                renderEditMode(result.editMode)
                renderQuickActions(result.quickActionsVisible)
                renderHeaderView(result.headerVisible)
                renderHeaderText(result.headerText)
                renderTrashIcon(result.trashIconVisible)
                renderBulkSelection(result.bulkSelectionVisible, result.bulkSelectionText)
            }
            is DismissEditResult -> {
                renderList(result.favorites)
                renderEditMode(result.editMode)
                renderQuickActions(result.quickActionsVisible)
                renderHeaderView(result.headerVisible)
                renderBulkSelection(result.bulkSelectionVisible)
            }
            is BulkSelectResult -> {
                renderList(result.favorites)
                renderHeaderText(result.headerText)
                renderBulkSelection(true, result.bulkSelectionText)
            }
            is GridToggleResult -> {
                // Only the list changes: initialize is false, animateLoad is true, and the span
                // and spacing come from the result.
                renderList(result.favorites, result.gridSpan, result.spacing, initialize = false, animateLoad = true)
            }
            is DeleteItemsResult -> {
                renderList(result.favorites)
                renderEditMode(result.editMode)
                renderQuickActions(result.quickActionsVisible)
                renderHeaderView(result.headerVisible)
                renderBulkSelection(result.bulkSelectionVisible)
                // Only this branch and CreateResult pass a count and a backup list. Every other
                // undo call gets 0 and an empty list.
                renderUndoDelete(result.undoDeleteVisible, result.deletedCount, result.deletedBackup)
            }
            is UndoDeleteResult -> {
                renderList(result.favorites)
                renderQuickActions(result.quickActionsVisible)
                renderUndoDelete(result.undoDeleteVisible)
            }
            is CancelUndoDeleteResult -> renderUndoDelete(result.undoDeleteVisible)
            is StopResult -> renderUndoDelete(result.undoDeleteVisible)
            is LaunchSortResult -> renderSortView(result.sortVisible)
            is CancelSortResult -> renderSortView(result.sortVisible)
            is ApplySortResult -> {
                renderList(result.favorites, true)
                renderSortButton(result.sortButtonText)
                renderSortView(result.sortVisible)
            }
            is NoChangeResult -> { /* no-op */}
            is FinishResult -> {
                // Nothing is rendered here; the view state is handed to the implementer to keep.
                saveViewState(result.viewState)
            }
        }
    }

    fun renderList(favorites: List<FavColor>, animateLoad: Boolean = false)
    fun renderList(favorites: List<FavColor>, gridSpan: Int, spacing: Int, initialize: Boolean, animateLoad: Boolean = true)
    fun renderQuickActions(visible: Boolean)
    fun renderHeaderView(visible: Boolean)
    fun renderHeaderText(message: String)
    fun renderTrashIcon(visible: Boolean)
    /**
     * The empty default text serves the branches that only toggle visibility.
     */
    fun renderBulkSelection(visible: Boolean, text: String = "")
    /**
     * The defaults apply whenever a branch passes only visibility.
     */
    fun renderUndoDelete(visible: Boolean, deletedCount: Int = 0, deletedBackup: List<FavColor> = emptyList())
    fun renderColorDetails(thdColor: THDColor)
    fun renderEditMode(editMode: Boolean)
    fun renderSortView(visible: Boolean)
    fun renderSortButton(text: String)
    fun saveViewState(viewState: ViewState)
}
