/*
 * Builds SlothUi objects from an Activity, a SlothStringRepository and SlothUiSettings, each taken
 * from its own Provider. create stores the three providers. get resolves them in
 * constructor-argument order and hands them to newInstance, which calls the SlothUi constructor
 * directly. Every get makes a new SlothUi, holding whatever Activity the provider returns at that
 * moment.
 */
package com.yandex.passport.sloth.ui;

import android.app.Activity;

import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings;
import com.yandex.passport.sloth.ui.string.SlothStringRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUi_Factory implements Factory<SlothUi> {
  private final Provider<Activity> activityProvider;

  private final Provider<SlothStringRepository> repositoryProvider;

  private final Provider<SlothUiSettings> settingsProvider;

  public SlothUi_Factory(Provider<Activity> activityProvider,
      Provider<SlothStringRepository> repositoryProvider,
      Provider<SlothUiSettings> settingsProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SlothUi get() {
    // Resolving inside get rather than in the constructor means a factory built early still picks
    // up the current Activity and settings.
    return newInstance(activityProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }

  public static SlothUi_Factory create(Provider<Activity> activityProvider,
      Provider<SlothStringRepository> repositoryProvider,
      Provider<SlothUiSettings> settingsProvider) {
    return new SlothUi_Factory(activityProvider, repositoryProvider, settingsProvider);
  }

  /**
   * Takes the three objects already resolved, for callers that bypass the providers.
   */
  public static SlothUi newInstance(Activity activity, SlothStringRepository repository,
      SlothUiSettings settings) {
    return new SlothUi(activity, repository, settings);
  }
}
