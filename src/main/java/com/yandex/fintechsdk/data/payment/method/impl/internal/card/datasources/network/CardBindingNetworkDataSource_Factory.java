/*
 * Assembles CardBindingNetworkDataSource from three requesters: BIN info lookup, verification
 * initialization and tokenization. The factory holds one provider per requester and is obtained
 * only through create(). get() resolves the three providers in that order and passes the results
 * to newInstance, which calls the data source constructor. The factory stores no result, so every
 * get() produces a separate data source.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network;

import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo.BinInfoRequester;
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init.InitVerificationRequester;
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize.TokenizeRequester;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CardBindingNetworkDataSource_Factory
    implements Factory<CardBindingNetworkDataSource> {
  /**
   * The order of these providers matches the data source constructor's parameters throughout the
   * class. Their types differ, so a swap would not compile.
   */
  private final Provider<BinInfoRequester> binInfoRequesterProvider;

  private final Provider<InitVerificationRequester> initVerificationRequesterProvider;

  private final Provider<TokenizeRequester> tokenizeRequesterProvider;

  private CardBindingNetworkDataSource_Factory(
      Provider<BinInfoRequester> binInfoRequesterProvider,
      Provider<InitVerificationRequester> initVerificationRequesterProvider,
      Provider<TokenizeRequester> tokenizeRequesterProvider) {
    this.binInfoRequesterProvider = binInfoRequesterProvider;
    this.initVerificationRequesterProvider = initVerificationRequesterProvider;
    this.tokenizeRequesterProvider = tokenizeRequesterProvider;
  }

  @Override
  public CardBindingNetworkDataSource get() {
    // All three providers are called on each invocation. If any of them throws, the exception
    // passes out of get() and no data source is built.
    return newInstance(binInfoRequesterProvider.get(), initVerificationRequesterProvider.get(), tokenizeRequesterProvider.get());
  }

  public static CardBindingNetworkDataSource_Factory create(
      Provider<BinInfoRequester> binInfoRequesterProvider,
      Provider<InitVerificationRequester> initVerificationRequesterProvider,
      Provider<TokenizeRequester> tokenizeRequesterProvider) {
    return new CardBindingNetworkDataSource_Factory(binInfoRequesterProvider, initVerificationRequesterProvider, tokenizeRequesterProvider);
  }

  /**
   * Used by get() and by callers that construct the requesters directly. It does nothing beyond
   * calling the constructor.
   */
  public static CardBindingNetworkDataSource newInstance(BinInfoRequester binInfoRequester,
      InitVerificationRequester initVerificationRequester, TokenizeRequester tokenizeRequester) {
    return new CardBindingNetworkDataSource(binInfoRequester, initVerificationRequester, tokenizeRequester);
  }
}
