/*
 * Factory adapter that reads the SlothReportDelegate out of SlothDependencies on each get(), with
 * the actual lookup in the static provideReportDelegate.
 */
package com.yandex.passport.sloth.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothDependencies_GetReportDelegateFactory implements Factory<SlothReportDelegate> {
  private final SlothDependencies dependencies;

  public SlothDependencies_GetReportDelegateFactory(SlothDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public SlothReportDelegate get() {
    return provideReportDelegate(dependencies);
  }

  public static SlothDependencies_GetReportDelegateFactory create(SlothDependencies dependencies) {
    return new SlothDependencies_GetReportDelegateFactory(dependencies);
  }

  /**
   * Throws if getReportDelegate() yields null, and a null dependencies instance fails with
   * NullPointerException.
   */
  public static SlothReportDelegate provideReportDelegate(SlothDependencies instance) {
    return Preconditions.checkNotNullFromProvides(instance.getReportDelegate());
  }
}
