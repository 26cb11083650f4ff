/*
 * Base activity that hands its layout id to the platform constructor, lets subclasses set up
 * content in onCreate and then marks the app-start recording as cancelled. Subclasses implementing
 * IKeyboardTracking get keyboard visibility pushed to their event stream on each global layout
 * while resumed. Fragment transactions go to a FragmentDispatcher bound to this activity.
 */
package ru.yandex.rasp.base.ui;

import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ru.yandex.rasp.navigation.FragmentDispatcher;
import ru.yandex.rasp.util.ActivityExtensionsKt;
import ru.yandex.rasp.util.KeyboardUtils;
import ru.yandex.rasp.util.histograms.AppStartRecorder;
import ru.yandex.rasp.util.histograms.Histograms;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Kept as one final instance so that the listener removed in onPause is the same object that
     * onResume added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> notifyKeyboardChanged();
    private final FragmentDispatcher fragmentDispatcher = new FragmentDispatcher(this);

    public BaseActivity(@LayoutRes final int layoutResId) {
        super(layoutResId);
    }

    private void notifyKeyboardChanged() {
        if (this instanceof IKeyboardTracking) {
            ((IKeyboardTracking) this).getKeyboardEvents().onNext(KeyboardUtils.isKeyboardVisible(this));
        }
    }

    protected void pushTransaction(@NonNull FragmentDispatcher.TransactionItem item) {
        fragmentDispatcher.dispatchTransaction(item);
    }

    protected void recordAppStartCancel() {
        Histograms.getInstance().setState(AppStartRecorder.RecordState.CANCEL);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the layout given to the constructor is already inflated
        // when subclasses look up views.
        setupContent();
        recordAppStartCancel();
    }

    protected abstract void setupContent();

    @Override
    protected void onPause() {
        if (this instanceof IKeyboardTracking) {
            ActivityExtensionsKt.getRootView(this).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (this instanceof IKeyboardTracking) {
            ActivityExtensionsKt.getRootView(this).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }
}
