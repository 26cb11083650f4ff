/*
 * Supplies DeletedAccountAuthCommandPerformer objects to Dagger. Each performer needs two inputs:
 * an event sender and the SlothParams. Both providers are stored when the factory is built and
 * resolved again on every get() call. The results are passed to newInstance, which calls the
 * constructor.
 */
package com.yandex.passport.sloth.command.performers;

import com.yandex.passport.sloth.SlothEventSender;
import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeletedAccountAuthCommandPerformer_Factory implements Factory<DeletedAccountAuthCommandPerformer> {
  private final Provider<SlothEventSender> senderProvider;

  private final Provider<SlothParams> paramsProvider;

  public DeletedAccountAuthCommandPerformer_Factory(Provider<SlothEventSender> senderProvider,
      Provider<SlothParams> paramsProvider) {
    this.senderProvider = senderProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public DeletedAccountAuthCommandPerformer get() {
    // The sender comes first and the params second, matching the constructor. Swapping the order
    // would fail to compile because the two types differ.
    return newInstance(senderProvider.get(), paramsProvider.get());
  }

  public static DeletedAccountAuthCommandPerformer_Factory create(
      Provider<SlothEventSender> senderProvider, Provider<SlothParams> paramsProvider) {
    return new DeletedAccountAuthCommandPerformer_Factory(senderProvider, paramsProvider);
  }

  public static DeletedAccountAuthCommandPerformer newInstance(SlothEventSender sender,
      SlothParams params) {
    return new DeletedAccountAuthCommandPerformer(sender, params);
  }
}
