/*
 * Builds a ChunkedAdapter from four DslAdapterChunk entries, each pairing a lambda that fetches a
 * slab from an injected Provider with a predicate matching one RoundaboutItem subtype.
 */
package com.yandex.passport.internal.ui.login.roundabout

import com.dorvivex.darkside.cookies.recycler.ChunkedAdapter
import com.dorvivex.darkside.cookies.recycler.DslAdapterChunk
import com.yandex.passport.internal.ui.login.roundabout.items.AccountSlab
import com.yandex.passport.internal.ui.login.roundabout.items.AddNewSlab
import com.yandex.passport.internal.ui.login.roundabout.items.ChildSlab
import com.yandex.passport.internal.ui.login.roundabout.items.PhonishSlab
import com.yandex.passport.internal.ui.login.roundabout.items.RoundaboutItem
import javax.inject.Provider

/**
 * Each predicate is an is-check, so a null item matches no chunk. Each slab is requested from its
 * Provider only when its lambda runs, not while the adapter is being constructed.
 */
internal class RoundaboutAdapter(
    addNewSlabProvider: Provider<AddNewSlab>,
    phonishSlabProvider: Provider<PhonishSlab>,
    accountSlabProvider: Provider<AccountSlab>,
    childInfoSlabProvider: Provider<ChildSlab>,
) : ChunkedAdapter(listOf(
    DslAdapterChunk(
        { addNewSlabProvider.get() },
        { item: Any? -> item is RoundaboutItem.AddNew }
    ),
    DslAdapterChunk(
        { phonishSlabProvider.get() },
        { item: Any? -> item is RoundaboutItem.Phonish }
    ),
    DslAdapterChunk(
        { accountSlabProvider.get() },
        { item: Any? -> item is RoundaboutItem.DefaultAccount }
    ),
    DslAdapterChunk(
        { childInfoSlabProvider.get() },
        { item: Any? -> item is RoundaboutItem.ChildInfoAccount }
    )
))
