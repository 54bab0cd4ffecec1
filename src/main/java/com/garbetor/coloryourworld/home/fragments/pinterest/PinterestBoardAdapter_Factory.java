/*
 * Creates PinterestBoardAdapter instances from six providers held since construction. get
 * delegates to provideInstance, which reads every provider once and passes the values to the
 * adapter constructor, so each get yields a new adapter. create and the constructor only store the
 * providers, and nothing is resolved until get. newPinterestBoardAdapter skips providers entirely
 * for callers that already hold all six values.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest;

import com.squareup.picasso.Picasso;
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard;
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestUserInfo;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class PinterestBoardAdapter_Factory implements Factory<PinterestBoardAdapter> {
  private final Provider<MappedPinterestUserInfo> userInfoProvider;

  private final Provider<List<MappedPinterestBoard>> boardsProvider;

  private final Provider<List<String>> importedBoardsIdProvider;

  private final Provider<String> searchKeywordProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<PinterestBoardAdapter.Listener> listenerProvider;

  public PinterestBoardAdapter_Factory(
      Provider<MappedPinterestUserInfo> userInfoProvider, 
      Provider<List<MappedPinterestBoard>> boardsProvider, 
      Provider<List<String>> importedBoardsIdProvider, 
      Provider<String> searchKeywordProvider, 
      Provider<Picasso> picassoProvider, 
      Provider<PinterestBoardAdapter.Listener> listenerProvider) {  
    this.userInfoProvider = userInfoProvider;
    this.boardsProvider = boardsProvider;
    this.importedBoardsIdProvider = importedBoardsIdProvider;
    this.searchKeywordProvider = searchKeywordProvider;
    this.picassoProvider = picassoProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public PinterestBoardAdapter get() {  
    // No caching: each call resolves all six providers again and returns a fresh adapter.
    return provideInstance(userInfoProvider, boardsProvider, importedBoardsIdProvider, searchKeywordProvider, picassoProvider, listenerProvider);
  }

  public static PinterestBoardAdapter provideInstance(Provider<MappedPinterestUserInfo> userInfoProvider, Provider<List<MappedPinterestBoard>> boardsProvider, Provider<List<String>> importedBoardsIdProvider, Provider<String> searchKeywordProvider, Provider<Picasso> picassoProvider, Provider<PinterestBoardAdapter.Listener> listenerProvider) {  
    // The resolved values go positionally into the constructor, in the same order as the fields. A
    // provider that throws stops creation before any adapter exists.
    return new PinterestBoardAdapter(userInfoProvider.get(), boardsProvider.get(), importedBoardsIdProvider.get(), searchKeywordProvider.get(), picassoProvider.get(), listenerProvider.get());
  }

  public static PinterestBoardAdapter_Factory create(Provider<MappedPinterestUserInfo> userInfoProvider, Provider<List<MappedPinterestBoard>> boardsProvider, Provider<List<String>> importedBoardsIdProvider, Provider<String> searchKeywordProvider, Provider<Picasso> picassoProvider, Provider<PinterestBoardAdapter.Listener> listenerProvider) {  
    return new PinterestBoardAdapter_Factory(userInfoProvider, boardsProvider, importedBoardsIdProvider, searchKeywordProvider, picassoProvider, listenerProvider);
  }

  /**
   * Builds an adapter from values the caller already holds, with no provider lookups and no null
   * checks.
   */
  public static PinterestBoardAdapter newPinterestBoardAdapter(MappedPinterestUserInfo userInfo, List<MappedPinterestBoard> boards, List<String> importedBoardsId, String searchKeyword, Picasso picasso, PinterestBoardAdapter.Listener listener) {  
    return new PinterestBoardAdapter(userInfo, boards, importedBoardsId, searchKeyword, picasso, listener);
  }
}
