/*
 * Supplies RequestPhoneNumberHintCommandPerformer objects to Dagger. Each performer needs an
 * Android Context and an event sender. Both providers are kept and resolved on every get() call.
 * newInstance passes the Context first and the sender second to the constructor.
 */
package com.yandex.passport.sloth.command.performers;

import android.content.Context;

import com.yandex.passport.sloth.SlothEventSender;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestPhoneNumberHintCommandPerformer_Factory implements Factory<RequestPhoneNumberHintCommandPerformer> {
  private final Provider<Context> contextProvider;

  private final Provider<SlothEventSender> senderProvider;

  public RequestPhoneNumberHintCommandPerformer_Factory(Provider<Context> contextProvider,
      Provider<SlothEventSender> senderProvider) {
    this.contextProvider = contextProvider;
    this.senderProvider = senderProvider;
  }

  @Override
  public RequestPhoneNumberHintCommandPerformer get() {
    // Both dependencies are resolved again on each call, and a new performer is built each time,
    // so performers from separate calls are independent objects.
    return newInstance(contextProvider.get(), senderProvider.get());
  }

  public static RequestPhoneNumberHintCommandPerformer_Factory create(
      Provider<Context> contextProvider, Provider<SlothEventSender> senderProvider) {
    return new RequestPhoneNumberHintCommandPerformer_Factory(contextProvider, senderProvider);
  }

  public static RequestPhoneNumberHintCommandPerformer newInstance(Context context,
      SlothEventSender sender) {
    return new RequestPhoneNumberHintCommandPerformer(context, sender);
  }
}
