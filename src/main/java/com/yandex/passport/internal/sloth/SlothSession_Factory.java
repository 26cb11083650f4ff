/*
 * Builds SlothSession objects from seven providers: Sloth params, a JS command interpreter, the
 * event sender, a URL processor, the coroutine scope, the initial-URL provider and a UI event
 * processor. Construction only keeps the providers. get() resolves each one once, in that order,
 * and passes the values to newInstance, which calls the SlothSession constructor.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.sloth.command.JsCommandInterpreter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothSession_Factory implements Factory<SlothSession> {
  private final Provider<SlothParams> paramsProvider;

  private final Provider<JsCommandInterpreter> interpreterProvider;

  private final Provider<SlothEventSender> senderProvider;

  private final Provider<SlothUrlProcessor> urlProcessorProvider;

  private final Provider<SlothCoroutineScope> scopeProvider;

  /**
   * Despite its name, this field is a Provider that yields a SlothInitialUrlProvider. get()
   * unwraps it once and passes the SlothInitialUrlProvider itself into the session.
   */
  private final Provider<SlothInitialUrlProvider> initialUrlProvider;

  private final Provider<SlothUiEventProcessor> uiEventProcessorProvider;

  public SlothSession_Factory(Provider<SlothParams> paramsProvider,
      Provider<JsCommandInterpreter> interpreterProvider, Provider<SlothEventSender> senderProvider,
      Provider<SlothUrlProcessor> urlProcessorProvider, Provider<SlothCoroutineScope> scopeProvider,
      Provider<SlothInitialUrlProvider> initialUrlProvider,
      Provider<SlothUiEventProcessor> uiEventProcessorProvider) {
    this.paramsProvider = paramsProvider;
    this.interpreterProvider = interpreterProvider;
    this.senderProvider = senderProvider;
    this.urlProcessorProvider = urlProcessorProvider;
    this.scopeProvider = scopeProvider;
    this.initialUrlProvider = initialUrlProvider;
    this.uiEventProcessorProvider = uiEventProcessorProvider;
  }

  @Override
  public SlothSession get() {
    // Nothing is kept between calls, so each get() creates a new session and asks all seven
    // providers again. A failing provider aborts the call before the session is built.
    return newInstance(paramsProvider.get(), interpreterProvider.get(), senderProvider.get(), urlProcessorProvider.get(), scopeProvider.get(), initialUrlProvider.get(), uiEventProcessorProvider.get());
  }

  public static SlothSession_Factory create(Provider<SlothParams> paramsProvider,
                                         Provider<JsCommandInterpreter> interpreterProvider, Provider<SlothEventSender> senderProvider,
                                         Provider<SlothUrlProcessor> urlProcessorProvider, Provider<SlothCoroutineScope> scopeProvider,
                                         Provider<SlothInitialUrlProvider> initialUrlProvider,
                                         Provider<SlothUiEventProcessor> uiEventProcessorProvider) {
    return new SlothSession_Factory(paramsProvider, interpreterProvider, senderProvider, urlProcessorProvider, scopeProvider, initialUrlProvider, uiEventProcessorProvider);
  }

  public static SlothSession newInstance(SlothParams params,
      JsCommandInterpreter interpreter, SlothEventSender sender, SlothUrlProcessor urlProcessor,
      SlothCoroutineScope scope, SlothInitialUrlProvider initialUrlProvider,
      SlothUiEventProcessor uiEventProcessor) {
    return new SlothSession(params, interpreter, sender, urlProcessor, scope, initialUrlProvider, uiEventProcessor);
  }
}
