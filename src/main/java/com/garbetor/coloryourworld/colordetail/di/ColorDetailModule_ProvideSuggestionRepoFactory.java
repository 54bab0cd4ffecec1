/*
 * Creates a SuggestionsRepo by resolving an application, a SuggestionsService and a
 * FavoritePaperRepo from their providers and handing them to
 * ColorDetailModule.provideSuggestionRepo. The methods form one chain: get forwards the stored
 * providers to provideInstance, which resolves each provider once and passes the results to
 * proxyProvideSuggestionRepo, which checks the module's result for null. Each get call resolves
 * all three providers again and asks the module for another repo, so any sharing must come from
 * wrapping this factory, as DaggerColorDetailComponent does with DoubleCheck.
 */
package com.garbetor.coloryourworld.colordetail.di;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.colordetail.data.SuggestionsRepo;
import com.garbetor.coloryourworld.network.suggestions.SuggestionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ColorDetailModule_ProvideSuggestionRepoFactory implements Factory<SuggestionsRepo> {

    private final ColorDetailModule module;

    private final Provider<ColorApplication> colorApplicationProvider;

    private final Provider<SuggestionsService> suggestionsServiceProvider;

    private final Provider<FavoritePaperRepo> favoriteRepoProvider;

    public ColorDetailModule_ProvideSuggestionRepoFactory(ColorDetailModule module, Provider<ColorApplication> colorApplicationProvider, Provider<SuggestionsService> suggestionsServiceProvider, Provider<FavoritePaperRepo> favoriteRepoProvider) {
        this.module = module;
        this.colorApplicationProvider = colorApplicationProvider;
        this.suggestionsServiceProvider = suggestionsServiceProvider;
        this.favoriteRepoProvider = favoriteRepoProvider;
    }

    @Override
    public SuggestionsRepo get() {
        return provideInstance(module, colorApplicationProvider, suggestionsServiceProvider, favoriteRepoProvider);
    }

    public static SuggestionsRepo provideInstance(ColorDetailModule module, Provider<ColorApplication> colorApplicationProvider, Provider<SuggestionsService> suggestionsServiceProvider, Provider<FavoritePaperRepo> favoriteRepoProvider) {
        // Providers are resolved left to right (application, service, favorites repo); if any of
        // them throws, the module method is never called.
        return proxyProvideSuggestionRepo(module, colorApplicationProvider.get(), suggestionsServiceProvider.get(), favoriteRepoProvider.get());
    }

    public static ColorDetailModule_ProvideSuggestionRepoFactory create(ColorDetailModule module, Provider<ColorApplication> colorApplicationProvider, Provider<SuggestionsService> suggestionsServiceProvider, Provider<FavoritePaperRepo> favoriteRepoProvider) {
        return new ColorDetailModule_ProvideSuggestionRepoFactory(module, colorApplicationProvider, suggestionsServiceProvider, favoriteRepoProvider);
    }

    /**
     * Can be called without a factory instance when the dependencies are already resolved; a null
     * repo from the module raises NullPointerException.
     */
    public static SuggestionsRepo proxyProvideSuggestionRepo(ColorDetailModule instance, ColorApplication colorApplication, SuggestionsService suggestionsService, FavoritePaperRepo favoriteRepo) {
        return Preconditions.checkNotNull(instance.provideSuggestionRepo(colorApplication, suggestionsService, favoriteRepo), "Cannot return null from a non-@Nullable @Provides " + "method");
    }
}
