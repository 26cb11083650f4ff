/*
 * Supplies SlothSession objects to a Dagger graph: the constructor only keeps the nine providers,
 * get resolves each of them and passes the results to newInstance, and newInstance is the one
 * place that calls SlothSession's constructor. The final provider fields are the only state, so
 * the factory holds no session itself and a session exists only after get.
 */
package com.yandex.passport.sloth;

import com.yandex.passport.sloth.command.JsCommandInterpreter;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.ui.SlothUiEventProcessor;
import com.yandex.passport.sloth.url.SlothBundleCache;
import com.yandex.passport.sloth.url.SlothInitialUrlProvider;
import com.yandex.passport.sloth.url.SlothUrlProcessor;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new SlothSession on every get from the nine providers, in the constructor's order.
 */
public final class SlothSession_Factory implements Factory<SlothSession> {
  /**
   * Kept as providers rather than values, so nothing is resolved until get.
   */
  private final Provider<SlothParams> paramsProvider;
  private final Provider<JsCommandInterpreter> commandInterpreterProvider;
  private final Provider<SlothEventSender> eventSenderProvider;
  private final Provider<SlothUrlProcessor> urlProcessorProvider;
  private final Provider<SlothCoroutineScope> coroutineScopeProvider;
  private final Provider<SlothInitialUrlProvider> initialUrlProvider;
  private final Provider<SlothUiEventProcessor> uiEventProcessorProvider;
  private final Provider<SlothBundleCache> bundleCacheProvider;
  private final Provider<SlothReporter> reporterProvider;

  /**
   * Stores only; no provider is called here, so building the factory creates none of a session's
   * parts.
   */
  public SlothSession_Factory(Provider<SlothParams> paramsProvider,
      Provider<JsCommandInterpreter> commandInterpreterProvider,
      Provider<SlothEventSender> eventSenderProvider,
      Provider<SlothUrlProcessor> urlProcessorProvider,
      Provider<SlothCoroutineScope> coroutineScopeProvider,
      Provider<SlothInitialUrlProvider> initialUrlProvider,
      Provider<SlothUiEventProcessor> uiEventProcessorProvider,
      Provider<SlothBundleCache> bundleCacheProvider, Provider<SlothReporter> reporterProvider) {
    this.paramsProvider = paramsProvider;
    this.commandInterpreterProvider = commandInterpreterProvider;
    this.eventSenderProvider = eventSenderProvider;
    this.urlProcessorProvider = urlProcessorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.initialUrlProvider = initialUrlProvider;
    this.uiEventProcessorProvider = uiEventProcessorProvider;
    this.bundleCacheProvider = bundleCacheProvider;
    this.reporterProvider = reporterProvider;
  }

  /**
   * Java evaluates the arguments left to right, so paramsProvider is asked first and
   * reporterProvider last; if one throws, the providers after it are not asked and no session is
   * built.
   */
  @Override
  public SlothSession get() {
    // Whether the parts are fresh or shared between sessions depends on what each provider
    // returns, not on this factory.
    return newInstance(paramsProvider.get(), commandInterpreterProvider.get(), eventSenderProvider.get(), urlProcessorProvider.get(), coroutineScopeProvider.get(), initialUrlProvider.get(), uiEventProcessorProvider.get(), bundleCacheProvider.get(), reporterProvider.get());
  }

  /**
   * A static counterpart of the constructor, taking the same nine providers in the same order.
   */
  public static SlothSession_Factory create(Provider<SlothParams> paramsProvider,
      Provider<JsCommandInterpreter> commandInterpreterProvider,
      Provider<SlothEventSender> eventSenderProvider,
      Provider<SlothUrlProcessor> urlProcessorProvider,
      Provider<SlothCoroutineScope> coroutineScopeProvider,
      Provider<SlothInitialUrlProvider> initialUrlProvider,
      Provider<SlothUiEventProcessor> uiEventProcessorProvider,
      Provider<SlothBundleCache> bundleCacheProvider, Provider<SlothReporter> reporterProvider) {
    return new SlothSession_Factory(paramsProvider, commandInterpreterProvider, eventSenderProvider, urlProcessorProvider, coroutineScopeProvider, initialUrlProvider, uiEventProcessorProvider, bundleCacheProvider, reporterProvider);
  }

  /**
   * Lets a caller that already holds the nine objects build a session without providers; get uses
   * this same path, so a change to SlothSession's parameters is made here, in get, in create and
   * in the fields together.
   */
  public static SlothSession newInstance(SlothParams params,
      JsCommandInterpreter commandInterpreter, SlothEventSender eventSender,
      SlothUrlProcessor urlProcessor, SlothCoroutineScope coroutineScope,
      SlothInitialUrlProvider initialUrlProvider, SlothUiEventProcessor uiEventProcessor,
      SlothBundleCache bundleCache, SlothReporter reporter) {
    return new SlothSession(params, commandInterpreter, eventSender, urlProcessor, coroutineScope, initialUrlProvider, uiEventProcessor, bundleCache, reporter);
  }
}
