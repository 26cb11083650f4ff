/*
 * Builds ChildSlab objects for Dagger from two stored providers, one for the Activity and one for
 * the BouncerWishSource. Each get() call pulls a value from both providers and passes them to the
 * ChildSlab constructor, so every call yields a new ChildSlab.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items;

import android.app.Activity;

import com.yandex.passport.internal.ui.bouncer.BouncerWishSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChildSlab_Factory implements Factory<ChildSlab> {
    private final Provider<Activity> activityProvider;
    private final Provider<BouncerWishSource> wishSourceProvider;

    public ChildSlab_Factory(Provider<Activity> provider, Provider<BouncerWishSource> provider2) {
        this.activityProvider = provider;
        this.wishSourceProvider = provider2;
    }

    public static ChildSlab_Factory create(Provider<Activity> provider, Provider<BouncerWishSource> provider2) {
        return new ChildSlab_Factory(provider, provider2);
    }

    public static ChildSlab newInstance(Activity activity, BouncerWishSource bouncerWishSource) {
        return new ChildSlab(activity, bouncerWishSource);
    }

    @Override // javax.inject.Provider
    public ChildSlab get() {
        // The Activity is fetched before the wish source, which matches the constructor's
        // parameter order.
        return newInstance(this.activityProvider.get(), this.wishSourceProvider.get());
    }
}
