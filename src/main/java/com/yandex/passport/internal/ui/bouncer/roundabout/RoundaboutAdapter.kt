/*
 * Renders the account-list items by their subtype: each DslAdapterChunk pairs a factory lambda
 * that returns a slab from an injected Provider with a predicate testing the item's RoundaboutItem
 * subclass. The five chunks cover CreateProfile, AddNew, Phonish, DefaultAccount and MasterMember
 * items, and ChunkedAdapter receives them as one list.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import com.evraro.recycler.ChunkedAdapter
import com.evraro.recycler.DslAdapterChunk
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.CreateProfileSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.MemberAccountSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlab
import com.yandex.passport.internal.ui.bouncer.roundabout.items.RoundaboutItem
import javax.inject.Provider

/**
 * Providers are injected rather than slabs so that get() runs only when a chunk's factory lambda
 * is invoked. No slab is built when the adapter itself is constructed.
 */
internal class RoundaboutAdapter(
    createProfileSlabProvider: Provider<CreateProfileSlab>,
    addNewSlabProvider: Provider<AddNewSlab>,
    phonishSlabProvider: Provider<PhonishSlab>,
    accountSlabProvider: Provider<AccountSlab>,
    memberAccountSlabProvider: Provider<MemberAccountSlab>,
) : ChunkedAdapter<RoundaboutItem>(
    listOf(
        DslAdapterChunk<RoundaboutItem, RoundaboutItem.CreateProfile>(
            { createProfileSlabProvider.get() },
            { it is RoundaboutItem.CreateProfile }
        ),
        DslAdapterChunk<RoundaboutItem, RoundaboutItem.AddNew>(
            { addNewSlabProvider.get() },
            { it is RoundaboutItem.AddNew }
        ),
        DslAdapterChunk<RoundaboutItem, RoundaboutItem.Phonish>(
            { phonishSlabProvider.get() },
            { it is RoundaboutItem.Phonish }
        ),
        DslAdapterChunk<RoundaboutItem, RoundaboutItem.DefaultAccount>(
            { accountSlabProvider.get() },
            { it is RoundaboutItem.DefaultAccount }
        ),
        DslAdapterChunk<RoundaboutItem, RoundaboutItem.MasterMember>(
            { memberAccountSlabProvider.get() },
            { it is RoundaboutItem.MasterMember }
        ),
    )
)
