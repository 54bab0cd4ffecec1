/*
 * Builds the favorites screen's next immutable state by folding one Result at a time into the
 * current ViewState. mergeResult is the single entry point: it dispatches on the result's type to
 * a private helper, and each helper returns a copy that overwrites only the fields that result
 * carries, so every other field keeps its previous value. No instance is mutated, so the caller
 * must keep the returned value as the new current state. Parcelize generates the Parcelable code,
 * so the whole state, lists included, can be saved and restored.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import android.os.Parcelable

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel
import kotlinx.android.parcel.Parcelize

/**
 * The defaults describe the first screen: a two-column grid, no favorites, recent-first sort,
 * quick actions visible, and no edit, header, trash, bulk-selection, undo or sort UI showing.
 */
@Parcelize
data class ViewState(
    val gridSpan: Int = 2,
    val favorites: List<FavoritesModel.FavColor> = emptyList(),
    val spacing: Int = 0,
    val editMode : Boolean = false,
    val quickActionsVisible : Boolean = true,
    val headerVisible : Boolean = false,
    val headerText: String = "",
    val trashIconVisible : Boolean = false,
    val bulkSelectionVisible : Boolean = false,
    val bulkSelectionText: String = "",
    val sortSelection: FavoritesModel.SortSelection = FavoritesModel.SortSelection.RECENT,
    val sortButtonText: String = "",
    val undoDeleteVisible: Boolean = false,
    val deletedCount: Int = 0,
    val deletedBackup: List<FavoritesModel.FavColor> = emptyList(),
    val sortVisible: Boolean = false
) : Parcelable {

    /**
     * The when is used as an expression with no else branch, so Result must be a sealed type and
     * the compiler requires one branch per subtype; a new result type will not build until it is
     * handled here. NoChangeResult and LaunchDetailsResult return this same instance, so an
     * observer comparing states sees nothing new.
     */
    fun mergeResult(result : Result) : ViewState {
        return when(result) {
            is NoChangeResult -> this
            is CreateResult -> this.mergeCreateResult(result )
            is StartResult -> this.mergeStartResult(result)
            is SelectItemResult -> this.mergeSelectResult(result)
            is LongPressResult -> this.mergeLongPressResult(result)
            is BackPressResult-> this.mergeBackPressResult(result)
            is EditResult -> this.mergeEditResult(result)
            is DismissEditResult -> this.mergeDismissEditResult(result)
            is BulkSelectResult -> this.mergeBulkSelectResult(result)
            is GridToggleResult -> this.mergeGridToggleResult(result)
            is DeleteItemsResult -> this.mergeDeleteItemsResult(result)
            is UndoDeleteResult -> this.mergeUndoDeleteItemsResult(result)
            is CancelUndoDeleteResult -> this.mergeCancelUndoDeleteResult(result)
            is LaunchSortResult -> this.mergeLaunchSortResult(result)
            is CancelSortResult -> this.mergeCancelSortResult(result)
            is ApplySortResult -> this.mergeApplySortResult(result)
            is StopResult -> this.mergeStopResult(result)
            is FinishResult -> this.mergeFinishResult(result)
            is LaunchDetailsResult -> this // no changes needed for this result
        }

    }

    /**
     * Replaces the whole state instead of merging, so everything the current state held is
     * discarded in favor of the result's viewState.
     */
    private fun mergeCreateResult(result : CreateResult) : ViewState {
        return result.viewState
    }

    /**
     * Only the list and quick-actions flag change; the edit, grid, sort and undo fields keep their
     * current values.
     */
    private fun mergeStartResult(result: StartResult) : ViewState {
        return copy(
            favorites = result.favorites,
            quickActionsVisible = result.quickActionsVisible
        )
    }

    /**
     * Updates the list and both counter texts only; edit mode and every visibility flag stay as
     * they were.
     */
    private fun mergeSelectResult(result: SelectItemResult) : ViewState {
        return copy(
            favorites = result.favorites,
            headerText = result.headerText,
            bulkSelectionText = result.bulkSelectionText
        )
    }

    /**
     * Sets the same eight fields as EditResult, switching edit mode, header, trash icon and bulk
     * selection together in one step; grid, sort and undo fields are untouched.
     */
    private fun mergeLongPressResult(result: LongPressResult) : ViewState {
        return copy(
            favorites = result.favorites,
            editMode = result.editMode,
            quickActionsVisible = result.quickActionsVisible,
            headerVisible = result.headerVisible,
            headerText = result.headerText,
            trashIconVisible = result.trashIconVisible,
            bulkSelectionVisible = result.bulkSelectionVisible,
            bulkSelectionText = result.bulkSelectionText
        )
    }

    /**
     * headerText and bulkSelectionText are not written, so the previous texts remain in state
     * while their views' flags change.
     */
    private fun mergeBackPressResult(result: BackPressResult) : ViewState {
        return copy(
            favorites = result.favorites,
            editMode = result.editMode,
            quickActionsVisible = result.quickActionsVisible,
            headerVisible = result.headerVisible,
            trashIconVisible = result.trashIconVisible,
            bulkSelectionVisible = result.bulkSelectionVisible
        )
    }

    private fun mergeEditResult(result: EditResult) : ViewState{
        return this.copy(
            favorites = result.favorites,
            editMode = result.editMode,
            quickActionsVisible = result.quickActionsVisible,
            headerVisible = result.headerVisible,
            headerText = result.headerText,
            trashIconVisible = result.trashIconVisible,
            bulkSelectionVisible = result.bulkSelectionVisible,
            bulkSelectionText = result.bulkSelectionText
        )
    }

    /**
     * Leaves both texts, the trash icon flag, and the grid, sort and undo fields at their current
     * values.
     */
    private fun mergeDismissEditResult(result: DismissEditResult) : ViewState {
        return this.copy(
            favorites = result.favorites,
            editMode = result.editMode,
            quickActionsVisible = result.quickActionsVisible,
            headerVisible = result.headerVisible,
            bulkSelectionVisible = result.bulkSelectionVisible
        )
    }

    /**
     * Writes the same three fields as item selection.
     */
    private fun mergeBulkSelectResult(result : BulkSelectResult) : ViewState {
        return this.copy(
            favorites = result.favorites,
            headerText = result.headerText,
            bulkSelectionText = result.bulkSelectionText
        )
    }

    /**
     * The list is replaced together with span and spacing, so one state carries both the items and
     * the new grid layout.
     */
    private fun mergeGridToggleResult(result: GridToggleResult) : ViewState {
        return this.copy(
            gridSpan = result.gridSpan,
            favorites = result.favorites,
            spacing = result.spacing
        )
    }

    /**
     * Stores deletedBackup and deletedCount next to the shortened list, so the removed items stay
     * in state; for example a result holding 7 favorites, deletedCount 3 and 3 backup items is
     * stored exactly as given.
     */
    private fun mergeDeleteItemsResult(result: DeleteItemsResult) : ViewState {
        return copy(
            favorites = result.favorites,
            editMode = result.editMode,
            quickActionsVisible = result.quickActionsVisible,
            headerVisible = result.headerVisible,
            bulkSelectionVisible = result.bulkSelectionVisible,
            undoDeleteVisible = result.undoDeleteVisible,
            deletedCount = result.deletedCount,
            deletedBackup = result.deletedBackup
        )
    }

    /**
     * deletedCount and deletedBackup are not written here, so they keep their last values after
     * the list is restored.
     */
    private fun mergeUndoDeleteItemsResult(result: UndoDeleteResult) : ViewState {
        return copy(
            favorites = result.favorites,
            quickActionsVisible = result.quickActionsVisible,
            undoDeleteVisible = result.undoDeleteVisible
        )
    }

    /**
     * Changes only the undo flag; favorites is not touched, so the shortened list stays as it is.
     */
    private fun mergeCancelUndoDeleteResult(result: CancelUndoDeleteResult) : ViewState {
        return copy(
            undoDeleteVisible = result.undoDeleteVisible
        )
    }

    /**
     * Launching and cancelling sort change only sortVisible; the order of favorites changes only
     * through ApplySortResult.
     */
    private fun mergeLaunchSortResult(result : LaunchSortResult) : ViewState {
        return copy(
            sortVisible = result.sortVisible
        )
    }

    private fun mergeCancelSortResult(result : CancelSortResult) : ViewState {
        return copy(
            sortVisible = result.sortVisible
        )
    }

    /**
     * Writes the reordered list, the selection and its button text in one copy so the three always
     * match within a state.
     */
    private fun mergeApplySortResult(result : ApplySortResult) : ViewState {
        return copy(
            favorites = result.favorites,
            sortSelection = result.sortSelection,
            sortButtonText = result.sortButtonText,
            sortVisible = result.sortVisible
        )
    }

    /**
     * Only the undo flag changes; the list and deletion backup stay as they are.
     */
    private fun mergeStopResult(result: StopResult ) : ViewState {
        return copy(
            undoDeleteVisible = result.undoDeleteVisible
        )
    }

    private fun mergeFinishResult(result: FinishResult ) : ViewState {
        // no updated fields required here
        return this
    }
}
