/*
 * Builds a JsCommandInterpreter from three dependencies: a command parser, a dispatcher that runs
 * parsed commands, and a reporter. The injector calls get(), which takes one value from each
 * provider and hands all three to newInstance().
 */
package com.yandex.passport.internal.sloth.command;

import com.yandex.passport.internal.sloth.SlothReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsCommandInterpreter_Factory implements Factory<JsCommandInterpreter> {
  private final Provider<JsCommandParser> parserProvider;

  private final Provider<JsCommandPerformDispatcher> dispatcherProvider;

  private final Provider<SlothReporter> reporterProvider;

  public JsCommandInterpreter_Factory(Provider<JsCommandParser> parserProvider,
      Provider<JsCommandPerformDispatcher> dispatcherProvider,
      Provider<SlothReporter> reporterProvider) {
    this.parserProvider = parserProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public JsCommandInterpreter get() {
    // Providers are asked left to right, parser then dispatcher then reporter, and asked again on
    // every call, so each get() yields a new interpreter object.
    return newInstance(parserProvider.get(), dispatcherProvider.get(), reporterProvider.get());
  }

  public static JsCommandInterpreter_Factory create(Provider<JsCommandParser> parserProvider,
      Provider<JsCommandPerformDispatcher> dispatcherProvider,
      Provider<SlothReporter> reporterProvider) {
    return new JsCommandInterpreter_Factory(parserProvider, dispatcherProvider, reporterProvider);
  }

  /**
   * Direct construction path that bypasses the providers, for callers that already hold all three
   * dependencies.
   */
  public static JsCommandInterpreter newInstance(JsCommandParser parser,
      JsCommandPerformDispatcher dispatcher, SlothReporter reporter) {
    return new JsCommandInterpreter(parser, dispatcher, reporter);
  }
}
