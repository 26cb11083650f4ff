/*
 * Sets the UgcHelper field of a StationThreadBaseRecyclerAdapter that already exists. Each
 * injectMembers call takes a fresh value from the provider and assigns it.
 */
package ru.yandex.rasp.adapter.main.timetable;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.yandex.rasp.util.UgcHelper;

public final class StationThreadBaseRecyclerAdapter_MembersInjector implements MembersInjector<StationThreadBaseRecyclerAdapter> {
    private final Provider<UgcHelper> ugcHelperProvider;

    public StationThreadBaseRecyclerAdapter_MembersInjector(Provider<UgcHelper> ugcHelperProvider) {
        this.ugcHelperProvider = ugcHelperProvider;
    }

    @Override
    public void injectMembers(StationThreadBaseRecyclerAdapter stationThreadBaseRecyclerAdapter) {
        injectUgcHelper(stationThreadBaseRecyclerAdapter, ugcHelperProvider.get());
    }

    /**
     * It is static, so a caller that already holds a UgcHelper can set the field without a
     * provider. It writes the adapter's ugcHelper field directly, which needs that field to be
     * reachable from this package.
     */
    public static void injectUgcHelper(StationThreadBaseRecyclerAdapter stationThreadBaseRecyclerAdapter, UgcHelper ugcHelper) {
        stationThreadBaseRecyclerAdapter.ugcHelper = ugcHelper;
    }
}
