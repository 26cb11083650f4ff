/*
 * Base class for screen states, with empty lifecycle hooks (enter, resume, pause, stop, hide,
 * exit) that subclasses override while calling super, as @CallSuper requires. resolveState returns
 * this by default, letting a subclass hand back a different state to use instead.
 */
package com.yandex.imagesearch.uistates;

import android.content.Intent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.yandex.alicekit.core.utils.Log;
import com.yandex.alicekit.core.utils.PermissionUtils;

public abstract class UiState {

    @CallSuper
    public void onEnter() {
    }

    @CallSuper
    @NonNull
    public UiState resolveState() {
        return this;
    }

    @CallSuper
    public void onPause() {
    }

    @CallSuper
    public void onResume() {
    }

    @CallSuper
    public void onStop() {
    }

    @CallSuper
    public void onExit() {
    }

    @CallSuper
    public void onHide() {
    }

    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base only logs the request code and drops the result; a subclass must override this
        // to act on it.
        Log.d("UiState", "Ignoring activity result, request code: " + requestCode);
    }

    @CallSuper
    public void onPermissionResult(int requestCode, @NonNull PermissionUtils.GrantResults grantResults) {
        Log.d("UiState", "Ignoring permission result, request code: " + requestCode);
    }

    @CallSuper
    public boolean onBackPressed() {
        // false means this state does not consume the back press.
        return false;
    }
}
