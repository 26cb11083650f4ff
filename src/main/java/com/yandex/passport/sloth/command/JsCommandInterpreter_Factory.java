/*
 * Builds JsCommandInterpreter objects for Dagger from three providers (parser, perform dispatcher
 * and reporter), which the factory keeps for its whole lifetime. create() only stores the
 * providers and resolves none of them. Each get() resolves all three and hands them to
 * newInstance, which calls the constructor.
 */
package com.yandex.passport.sloth.command;

import com.yandex.passport.sloth.SlothReporter;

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
    // The providers are resolved in constructor-argument order on every call, and each call builds
    // a new interpreter. Whether the parts are shared between interpreters depends on how each one
    // is bound.
    return newInstance(parserProvider.get(), dispatcherProvider.get(), reporterProvider.get());
  }

  public static JsCommandInterpreter_Factory create(Provider<JsCommandParser> parserProvider,
      Provider<JsCommandPerformDispatcher> dispatcherProvider,
      Provider<SlothReporter> reporterProvider) {
    return new JsCommandInterpreter_Factory(parserProvider, dispatcherProvider, reporterProvider);
  }

  public static JsCommandInterpreter newInstance(JsCommandParser parser,
      JsCommandPerformDispatcher dispatcher, SlothReporter reporter) {
    return new JsCommandInterpreter(parser, dispatcher, reporter);
  }
}
