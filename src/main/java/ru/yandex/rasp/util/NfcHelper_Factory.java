/*
 * Dagger factory whose get() builds a fresh NfcHelper on each call, taking the NfcAdapter from its
 * provider at that moment rather than once when the factory is built.
 */
package ru.yandex.rasp.util;

import android.nfc.NfcAdapter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NfcHelper_Factory implements Factory<NfcHelper> {
  private final Provider<NfcAdapter> provider;

  public NfcHelper_Factory(Provider<NfcAdapter> provider) {
    this.provider = provider;
  }

  @Override
  public NfcHelper get() {
    return newInstance(provider.get());
  }

  public static NfcHelper_Factory create(Provider<NfcAdapter> provider) {
    return new NfcHelper_Factory(provider);
  }

  public static NfcHelper newInstance(NfcAdapter nfcAdapter) {
    return new NfcHelper(nfcAdapter);
  }
}
