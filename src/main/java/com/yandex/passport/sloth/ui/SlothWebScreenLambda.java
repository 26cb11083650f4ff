/*
 * Captures every argument of one SlothWebScreen call so it can be run as a Kotlin Function2 taking
 * a Composer and a changed value. The constructor only stores its sixteen arguments. invoke
 * forwards them unchanged, adds the two values it receives, and returns what SlothWebScreen
 * returns. No field is reassigned after construction, so repeated invocations pass the same
 * component, flow, callbacks and flags.
 */
package com.yandex.passport.sloth.ui;

import androidx.compose.runtime.Composer;

import com.yandex.passport.common.common.ApplicationDetailsProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SlothWebScreenLambda implements Function2 {
  public final SlothComposeComponent component;

  /**
   * Passed through to SlothWebScreen untouched; this class neither emits into nor collects from
   * the flow.
   */
  public final MutableSharedFlow events;

  public final ApplicationDetailsProvider detailsProvider;

  /**
   * The callback fields are raw Function0 and Function1 types; their argument and result types are
   * fixed by SlothWebScreen, not checked here.
   */
  public final Function1 onAction;

  public final Function0 onBack;

  public final Function1 onNavigate;

  public final Function0 onRetry;

  public final Function0 onClose;

  public final Function0 onRefresh;

  public final Function0 onDismiss;

  public final Function1 onLoadResult;

  public final Function1 onError;

  /**
   * Forwarded as captured; a theme change needs a new lambda object, since this field cannot
   * change.
   */
  public final boolean isDarkTheme;

  /**
   * This and the two mask fields are ints stored at construction and sent alongside the
   * invocation's own changed value; invoke never combines or alters them.
   */
  public final int changed;

  public final int changedMask;

  public final int defaultMask;

  public SlothWebScreenLambda(SlothComposeComponent component, MutableSharedFlow events,
      ApplicationDetailsProvider detailsProvider, Function1 onAction, Function0 onBack,
      Function1 onNavigate, Function0 onRetry, Function0 onClose, Function0 onRefresh,
      Function0 onDismiss, Function1 onLoadResult, Function1 onError,
      boolean isDarkTheme, int changed, int changedMask, int defaultMask) {
    this.component = component;
    this.events = events;
    this.detailsProvider = detailsProvider;
    this.onAction = onAction;
    this.onBack = onBack;
    this.onNavigate = onNavigate;
    this.onRetry = onRetry;
    this.onClose = onClose;
    this.onRefresh = onRefresh;
    this.onDismiss = onDismiss;
    this.onLoadResult = onLoadResult;
    this.onError = onError;
    this.isDarkTheme = isDarkTheme;
    this.changed = changed;
    this.changedMask = changedMask;
    this.defaultMask = defaultMask;
  }

  @Override
  public final Object invoke(Object $composer, Object $changed) {
    // The casts assume the caller passes a Composer and an Integer; any other types throw
    // ClassCastException here before SlothWebScreen runs.
    return SlothWebScreenKt.SlothWebScreen(component, events, detailsProvider, onAction, onBack, onNavigate, onRetry, onClose, onRefresh, onDismiss, onLoadResult, onError, isDarkTheme, changed, changedMask, defaultMask, (Composer) $composer, (Integer) $changed);
  }
}
