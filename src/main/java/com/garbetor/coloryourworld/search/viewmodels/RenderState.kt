/*
 * Snapshot of the search screen state, with a default for every field, its own Parcelable methods
 * and accessors into the latest user search response. previousRenderState links to an earlier
 * snapshot, so writing and reading recurse down that chain. writeToParcel and createFromParcel
 * must keep the same field order, because the parcel stores no field names.
 */
package com.garbetor.coloryourworld.search.viewmodels

import android.os.Parcel
import android.os.Parcelable
import com.garbetor.coloryourworld.shared.data.search.SearchApiRequest
import com.garbetor.coloryourworld.shared.data.search.SearchApiResponse
import com.garbetor.coloryourworld.shared.data.search.UserSearchResponse

data class RenderState(
    val previousRenderState: RenderState? = null,
    val searchHelperFocused: Boolean = true,
    val searchQuery: String = "",
    val searchIconState: SearchIconState = SearchIconState.CAMERA,
    val gridType: GridType = GridType.MEDIUM,
    val searchBoxState: SearchBoxState = SearchBoxState(listOf()),
    val searchLoadingViewState: SearchLoadingViewState =
        SearchLoadingViewState(),
    val filterVisible: Boolean = false,
    val redirectionState: RedirectionState = RedirectionState(),
    val userSearchResponse: UserSearchResponse = UserSearchResponse()
) : Parcelable {

  fun latestRequest(): SearchApiRequest {
    return userSearchResponse.apiRequest
  }

  fun latestResponse(): SearchApiResponse {
    return userSearchResponse.apiResponse
  }

  /**
   * Combines this state's own fields with the latest response's color list and total item count
   * and the request's filter into one view state, in the order of SearchResultViewState's
   * constructor.
   */
  fun searchResultViewState(): SearchResultViewState {
    return SearchResultViewState(
        searchHelperFocused,
        searchQuery,
        gridType,
        searchLoadingViewState,
        userSearchResponse.apiResponse.thdColorList,
        userSearchResponse.apiResponse.totalPossibleItems,
        userSearchResponse.apiRequest.userSearchRequest.filter
    )
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A 1 or 0 marker tells the reader whether a nested previous state follows. That state writes
    // itself inline, so a chain of several states is written depth first before this state's own
    // fields.
    if (previousRenderState != null) {
      parcel.writeInt(1)
      previousRenderState.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeInt(if (searchHelperFocused) 1 else 0)
    parcel.writeString(searchQuery)
    // Enums are stored by name and restored with valueOf, which throws if the stored name matches
    // no constant.
    parcel.writeString(searchIconState.name)
    parcel.writeString(gridType.name)
    searchBoxState.writeToParcel(parcel, 0)
    searchLoadingViewState.writeToParcel(parcel, 0)
    parcel.writeInt(if (filterVisible) 1 else 0)
    redirectionState.writeToParcel(parcel, 0)
    parcel.writeParcelable(userSearchResponse, flags)
  }

  companion object CREATOR : Parcelable.Creator<RenderState> {
    override fun createFromParcel(parcel: Parcel): RenderState {
      return RenderState(
          with (parcel) {
            // A nonzero marker recurses into this creator to rebuild the previous state before the
            // remaining fields are read.
            if (readInt() != 0)
              CREATOR.createFromParcel(this)
            else null
          },
          with (parcel) { readInt() != 0 },
          with (parcel) { readString()!! }, SearchIconState.valueOf(parcel.readString()!!),
          GridType.valueOf(parcel.readString()!!),
          SearchBoxState.CREATOR.createFromParcel(parcel),
          SearchLoadingViewState.CREATOR.createFromParcel(parcel),
          with (parcel) { readInt() != 0 },
          RedirectionState.CREATOR.createFromParcel(parcel),
          parcel.readParcelable<UserSearchResponse>(RenderState::class.java.classLoader)!!
      )
    }

    override fun newArray(size: Int): Array<RenderState?> {
      return arrayOfNulls(size)
    }
  }
}
