/*
 * Supplies RoundaboutAdapter instances for Dagger. Unlike the other factories shown, get does not
 * resolve its five inputs. It passes the create-profile, add-new, phonish, account and
 * member-account slab providers themselves, so the adapter decides when and how often to obtain a
 * slab. With the unscoped slab providers wired in DaggerRoundaboutComponent, each such request
 * yields a new slab object.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout;

import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.CreateProfileSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.MemberAccountSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlab;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundaboutAdapter_Factory implements Factory<RoundaboutAdapter> {
  private final Provider<CreateProfileSlab> createProfileSlabProvider;

  private final Provider<AddNewSlab> addNewSlabProvider;

  private final Provider<PhonishSlab> phonishSlabProvider;

  private final Provider<AccountSlab> accountSlabProvider;

  private final Provider<MemberAccountSlab> memberAccountSlabProvider;

  public RoundaboutAdapter_Factory(Provider<CreateProfileSlab> createProfileSlabProvider,
      Provider<AddNewSlab> addNewSlabProvider, Provider<PhonishSlab> phonishSlabProvider,
      Provider<AccountSlab> accountSlabProvider,
      Provider<MemberAccountSlab> memberAccountSlabProvider) {
    this.createProfileSlabProvider = createProfileSlabProvider;
    this.addNewSlabProvider = addNewSlabProvider;
    this.phonishSlabProvider = phonishSlabProvider;
    this.accountSlabProvider = accountSlabProvider;
    this.memberAccountSlabProvider = memberAccountSlabProvider;
  }

  @Override
  public RoundaboutAdapter get() {
    // No provider is called here. Any slab creation, and any failure in a slab's dependencies,
    // happens only when the adapter calls one of these providers.
    return newInstance(createProfileSlabProvider, addNewSlabProvider, phonishSlabProvider, accountSlabProvider, memberAccountSlabProvider);
  }

  public static RoundaboutAdapter_Factory create(
      Provider<CreateProfileSlab> createProfileSlabProvider,
      Provider<AddNewSlab> addNewSlabProvider, Provider<PhonishSlab> phonishSlabProvider,
      Provider<AccountSlab> accountSlabProvider,
      Provider<MemberAccountSlab> memberAccountSlabProvider) {
    return new RoundaboutAdapter_Factory(createProfileSlabProvider, addNewSlabProvider, phonishSlabProvider, accountSlabProvider, memberAccountSlabProvider);
  }

  /**
   * Takes providers rather than slabs, so callers using it directly must pass providers too. A
   * slab is shared between requests only if the supplied provider returns the same object each
   * time.
   */
  public static RoundaboutAdapter newInstance(
      Provider<CreateProfileSlab> createProfileSlabProvider, Provider<AddNewSlab> addNewSlabProvider,
      Provider<PhonishSlab> phonishSlabProvider, Provider<AccountSlab> accountSlabProvider,
      Provider<MemberAccountSlab> memberAccountSlabProvider) {
    return new RoundaboutAdapter(createProfileSlabProvider, addNewSlabProvider, phonishSlabProvider, accountSlabProvider, memberAccountSlabProvider);
  }
}
