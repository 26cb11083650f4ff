/*
 * Turns a completed back-key press into a listener callback and keeps the host view focused so
 * that it receives key events. updateFocus recomputes focus whenever the listener changes, the
 * host's own visibility changes, or its window gains focus. handleKeyEvent tracks the down event
 * through the view's KeyEvent.DispatcherState and fires the listener on the matching up event.
 */
package com.yandex.alicekit.core.views;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BackKeyPressedHelper {

    private final View view;
    @Nullable
    private OnBackClickListener listener;
    private boolean enabled;

    public BackKeyPressedHelper(View view, boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }

    private void updateFocus() {
        // A listener counts only while the helper is enabled and the view and all its ancestors
        // are shown.
        boolean hasListener = enabled && view.isShown() && listener != null;
        if (view.hasWindowFocus()) {
            // Read before the focusable flags change, because making the view unfocusable can
            // clear its focus.
            boolean hasFocus = view.hasFocus();
            view.setFocusable(enabled);
            view.setFocusableInTouchMode(enabled); // this view is first responder to click/key events
            if (hasListener) {
                view.requestFocus(); // migrate focus to this view
            } else if (hasFocus) {
                // move focus away from this view to the root view (if it exists)
                final View root = view.getRootView();
                if (root != null) {
                    root.requestFocus(View.FOCUS_UP);
                }
            }
        }
    }

    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // ignore calls from children
        if (changedView == view) {
            updateFocus();
        }
    }

    public void setOnBackClickListener(@Nullable OnBackClickListener listener) {
        this.listener = listener;
        updateFocus();
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            updateFocus();
        }
    }

    public boolean handleKeyEvent(int keyCode, @NonNull KeyEvent event) {
        if (listener == null || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            final KeyEvent.DispatcherState state = view.getKeyDispatcherState();
            if (state != null) {
                state.startTracking(event, this);
            }
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            final KeyEvent.DispatcherState state = view.getKeyDispatcherState();
            if (state != null) {
                state.handleUpEvent(event);
            }
            // The listener fires only for an up event that was tracked and not cancelled, and its
            // return value decides whether the event is consumed.
            if (event.isTracking() && !event.isCanceled()) {
                return listener.onBackClick();
            }
        }
        return false;
    }

    public interface OnBackClickListener {

        boolean onBackClick();
    }
}
