/*
 * Adapts DateSelectViewModel_Factory to the DateSelectViewModel.Factory interface, so callers pass
 * only the selection flag and dates. The static create wraps one adapter in a provider that keeps
 * returning that same instance.
 */
package ru.yandex.rasp.ui.search;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import kotlin.Pair;

public final class DateSelectViewModel_Factory_Impl implements DateSelectViewModel.Factory {

    private final DateSelectViewModel_Factory delegate;

    DateSelectViewModel_Factory_Impl(DateSelectViewModel_Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public DateSelectViewModel create(boolean singleSelection, Pair dates) {
        return delegate.createViewModel(singleSelection, dates);
    }

    public static Provider create(DateSelectViewModel_Factory delegate) {
        return InstanceFactory.create(new DateSelectViewModel_Factory_Impl(delegate));
    }
}
