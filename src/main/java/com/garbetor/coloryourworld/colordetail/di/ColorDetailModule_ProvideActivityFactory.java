/*
 * Supplies the ColorDetailActivity held by a ColorDetailModule as a Dagger Factory; get,
 * provideInstance and proxyProvideActivity each hand the work one step down until the module
 * itself is asked.
 */
package com.garbetor.coloryourworld.colordetail.di;

import com.garbetor.coloryourworld.colordetail.ColorDetailActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColorDetailModule_ProvideActivityFactory implements Factory<ColorDetailActivity> {

    private final ColorDetailModule module;

    /**
     * Only stores the module; the activity is not read until get is called.
     */
    public ColorDetailModule_ProvideActivityFactory(ColorDetailModule module) {
        this.module = module;
    }

    @Override
    public ColorDetailActivity get() {
        return provideInstance(module);
    }

    public static ColorDetailActivity provideInstance(ColorDetailModule module) {
        return proxyProvideActivity(module);
    }

    public static ColorDetailModule_ProvideActivityFactory create(ColorDetailModule module) {
        return new ColorDetailModule_ProvideActivityFactory(module);
    }

    /**
     * Throws NullPointerException with this message if the module returns null, so callers of get
     * never receive null.
     */
    public static ColorDetailActivity proxyProvideActivity(ColorDetailModule instance) {
        return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
