/*
 * Supplies the search screen's dependencies as static Dagger providers, each held once per
 * SearchComponent through SearchScope. Both network services are generated from the Retrofit
 * qualified with THDApi. SearchRepo is built from those services plus ColorApplication and
 * FavoritePaperRepo, which this module does not provide, so AppComponent must expose them.
 */
package com.garbetor.coloryourworld.search.di

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.di.THDApi
import com.garbetor.coloryourworld.network.search.SearchService
import com.garbetor.coloryourworld.network.typeahead.TypeaheadService
import com.garbetor.coloryourworld.search.data.SearchRepo
import dagger.Module
import dagger.Provides
import io.paperdb.Book
import io.paperdb.Paper
import javax.inject.Named
import retrofit2.Retrofit

@Module
object SearchModule {

    @JvmStatic
    @SearchScope
    @Provides
    @Named("colorsearch")
    fun provideSearchBook(): Book {
        return Paper.book("colorsearch")
    }

    @JvmStatic
    @SearchScope
    @Provides
    fun provideSearchService(@THDApi retrofit: Retrofit): SearchService {
        return retrofit.create(SearchService::class.java)
    }

    @JvmStatic
    @SearchScope
    @Provides
    fun provideTypeaheadService(@THDApi retrofit: Retrofit): TypeaheadService {
        return retrofit.create(TypeaheadService::class.java)
    }

    @JvmStatic
    @SearchScope
    @Provides
    fun provideSearchRepo(colorApplication: ColorApplication, searchService: SearchService,
                          typeaheadService: TypeaheadService, favoritePaperRepo: FavoritePaperRepo): SearchRepo {
        return SearchRepo(colorApplication, searchService, typeaheadService, favoritePaperRepo)
    }
}
