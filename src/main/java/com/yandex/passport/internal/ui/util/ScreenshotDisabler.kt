package com.yandex.passport.internal.ui.util

import androidx.lifecycle.LifecycleObserver

/**
 * Marker observer with no callbacks; subclasses must add their own, then register on a Lifecycle.
 */
internal abstract class ScreenshotDisabler : LifecycleObserver
