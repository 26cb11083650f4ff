/*
 * Concrete binding for the app-install ad layout that finds its views once and binds no variables.
 * A static table maps each child view id to a slot, mapBindings fills 13 slots starting from the
 * root, and the private constructor casts each slot into a base-class field. Because there are no
 * variables, setVariable ignores its arguments and onFieldChange reports no change.
 * executeBindings only clears the dirty flag.
 */
package ru.yandex.rasp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import ru.yandex.rasp.ui.main.view.MyRatingView;
import ru.yandex.rasp.R;

public class ViewNativeAppinstallAdBindingImpl extends ViewNativeAppinstallAdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indexes the private constructor casts. For example,
        // R.id.rating_view maps to 8, which feeds the MyRatingView parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.age_view, 1);
        sViewsWithIds.put(R.id.body_view, 2);
        sViewsWithIds.put(R.id.call_to_action_view, 3);
        sViewsWithIds.put(R.id.domain_view, 4);
        sViewsWithIds.put(R.id.feedback_view, 5);
        sViewsWithIds.put(R.id.icon_view, 6);
        sViewsWithIds.put(R.id.media_view, 7);
        sViewsWithIds.put(R.id.rating_view, 8);
        sViewsWithIds.put(R.id.review_count_view, 9);
        sViewsWithIds.put(R.id.sponsored_view, 10);
        sViewsWithIds.put(R.id.title_view, 11);
        sViewsWithIds.put(R.id.warning_view, 12);
    }

    /**
     * Starts with all bits set, so a binding is pending from the moment of construction.
     */
    private long mDirtyFlags = -1L;

    public ViewNativeAppinstallAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewNativeAppinstallAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ad view; the others are found by id. No observable fields are tracked.
        super(bindingComponent, root, 0
            , (NativeAdView) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (MediaView) bindings[7]
            , (MyRatingView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            );
        // The root's tag is cleared and then set to this binding by setRootTag, so the binding can
        // later be found from its root view.
        this.nativeAdView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under this binding's monitor so that hasPendingBindings and
        // executeBindings see a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables to store, so the id and value go unused and true is returned
        // for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so running the bindings only clears the pending
        // state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
