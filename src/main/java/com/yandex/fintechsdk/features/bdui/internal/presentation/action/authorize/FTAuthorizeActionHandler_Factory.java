/*
 * Creates FTAuthorizeActionHandler objects that take a BduiActionsDelegate. get resolves the
 * delegate from the stored Provider on each call and passes it to newInstance. create is the only
 * public way to obtain the factory.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.authorize;

import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FTAuthorizeActionHandler_Factory implements Factory<FTAuthorizeActionHandler> {
  private final Provider<BduiActionsDelegate> bduiActionsDelegateProvider;

  private FTAuthorizeActionHandler_Factory(
      Provider<BduiActionsDelegate> bduiActionsDelegateProvider) {
    this.bduiActionsDelegateProvider = bduiActionsDelegateProvider;
  }

  @Override
  public FTAuthorizeActionHandler get() {
    // A new handler is built on every call; any sharing of the delegate between handlers depends
    // on the Provider given to create.
    return newInstance(bduiActionsDelegateProvider.get());
  }

  public static FTAuthorizeActionHandler_Factory create(
      Provider<BduiActionsDelegate> bduiActionsDelegateProvider) {
    return new FTAuthorizeActionHandler_Factory(bduiActionsDelegateProvider);
  }

  public static FTAuthorizeActionHandler newInstance(BduiActionsDelegate bduiActionsDelegate) {
    return new FTAuthorizeActionHandler(bduiActionsDelegate);
  }
}
