package ru.yandex.searchlib.search;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity class that tracks whether the instance has been attached to a window
 * before it gains focus.
 */
public class BaseAnimatedActivity extends AppCompatActivity {

    /**
     * Survives recreation through the saved state, so the first focus after attach is not reported
     * twice.
     */
    private boolean wasAttached = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        wasAttached = true;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restored from saved state. Without saved state it stays false until the window
            // attaches.
            wasAttached = savedInstanceState.getBoolean("was_attached", false);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("was_attached", wasAttached);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // Focus loss is ignored.
        if (hasFocus) {
            if (wasAttached) {
                onFirstFocusAfterAttach();
                // Cleared after the first call, so any later focus goes to onFocusGained instead.
                wasAttached = false;
            } else {
                onFocusGained();
            }
        }
    }

    /**
     * Callback that will be called when first focus after {@link #onAttachedToWindow()} occurs.
     */
    protected void onFirstFocusAfterAttach() {
    }

    /**
     * Callback that will be called when window gains focus and {@link #wasAttached} is false.
     */
    protected void onFocusGained() {
    }
}
