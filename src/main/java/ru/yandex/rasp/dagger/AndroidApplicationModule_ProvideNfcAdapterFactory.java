/*
 * Supplies an NfcAdapter on every get() by handing a Context from its provider to
 * AndroidApplicationModule.provideNfcAdapter.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;
import android.nfc.NfcAdapter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidApplicationModule_ProvideNfcAdapterFactory implements Factory<NfcAdapter> {
  private final AndroidApplicationModule module;

  private final Provider<Context> contextProvider;

  public AndroidApplicationModule_ProvideNfcAdapterFactory(AndroidApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AndroidApplicationModule_ProvideNfcAdapterFactory create(
      AndroidApplicationModule module, Provider<Context> contextProvider) {
    return new AndroidApplicationModule_ProvideNfcAdapterFactory(module, contextProvider);
  }

  public static NfcAdapter provideNfcAdapter(AndroidApplicationModule module, Context context) {
    // Unlike most factories here, the result is returned without a null check, so whatever the
    // module returns, null included, reaches the requester, and callers must handle a missing
    // adapter.
    return module.provideNfcAdapter(context);
  }

  @Override
  public NfcAdapter get() {
    return provideNfcAdapter(module, contextProvider.get());
  }
}
