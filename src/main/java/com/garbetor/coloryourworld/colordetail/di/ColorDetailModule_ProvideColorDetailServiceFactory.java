/*
 * Builds the color detail screen's SuggestionsService by fetching a Retrofit and passing it to
 * ColorDetailModule.provideColorDetailService. Calls flow from get to provideInstance to
 * proxyProvideColorDetailService, and the Retrofit is pulled from its provider on every call, so
 * this factory caches nothing itself.
 */
package com.garbetor.coloryourworld.colordetail.di;

import com.garbetor.coloryourworld.network.suggestions.SuggestionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ColorDetailModule_ProvideColorDetailServiceFactory implements Factory<SuggestionsService> {

    private final ColorDetailModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ColorDetailModule_ProvideColorDetailServiceFactory(ColorDetailModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SuggestionsService get() {
        return provideInstance(module, retrofitProvider);
    }

    public static SuggestionsService provideInstance(ColorDetailModule module, Provider<Retrofit> retrofitProvider) {
        // The Retrofit is resolved here at call time, not at construction, so a failing provider
        // only fails when a service is requested.
        return proxyProvideColorDetailService(module, retrofitProvider.get());
    }

    public static ColorDetailModule_ProvideColorDetailServiceFactory create(ColorDetailModule module, Provider<Retrofit> retrofitProvider) {
        return new ColorDetailModule_ProvideColorDetailServiceFactory(module, retrofitProvider);
    }

    /**
     * A null service from the module raises NullPointerException.
     */
    public static SuggestionsService proxyProvideColorDetailService(ColorDetailModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.provideColorDetailService(retrofit), "Cannot return null from a non-@Nullable @Provides " + "method");
    }
}
