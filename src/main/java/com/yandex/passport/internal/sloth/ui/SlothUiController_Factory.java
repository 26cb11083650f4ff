/*
 * Builds SlothUiController objects for Dagger. get() resolves a SlothUi from the stored provider
 * and passes it through newInstance to the constructor, giving a new controller on each call.
 */
package com.yandex.passport.internal.sloth.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUiController_Factory implements Factory<SlothUiController> {
  private final Provider<SlothUi> uiProvider;

  public SlothUiController_Factory(Provider<SlothUi> uiProvider) {
    this.uiProvider = uiProvider;
  }

  @Override
  public SlothUiController get() {
    return newInstance(uiProvider.get());
  }

  public static SlothUiController_Factory create(Provider<SlothUi> uiProvider) {
    return new SlothUiController_Factory(uiProvider);
  }

  public static SlothUiController newInstance(SlothUi ui) {
    return new SlothUiController(ui);
  }
}
