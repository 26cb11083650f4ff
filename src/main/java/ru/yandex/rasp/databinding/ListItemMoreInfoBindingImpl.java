/*
 * Shows a MoreTicketInfoItem's counter text in a row whose root is a single TextView. setItem,
 * directly or through setVariable, stores the item and sets bit 0x1 of mDirtyFlags; the
 * constructor's invalidateAll sets bit 0x2. executeBindings runs after requestRebind, takes and
 * clears the flags under the object's lock, and rewrites the text when either bit is set.
 */
package ru.yandex.rasp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.yandex.rasp.ui.tickets.purchasedtickets.MoreTicketInfoItem;

public class ListItemMoreInfoBindingImpl extends ListItemMoreInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final TextView mboundView0;

    /**
     * Bit 0x1 marks a new item and bit 0x2 a full refresh; -1 keeps everything pending until the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ListItemMoreInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemMoreInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns only the refresh bit, which executeBindings' mask 0x3 still treats
                // as a reason to update the text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the item; any other id leaves the binding unchanged and returns false,
        // and a value of the wrong type fails the cast.
        if (1 == variableId) {
            setItem((MoreTicketInfoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MoreTicketInfoItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setItem arriving during the update sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MoreTicketInfoItem item = mItem;
        String itemGetCounterTextMboundView0AndroidStringTextView = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves the string null, so the TextView is set to no text rather
                // than keeping an earlier value.
                if (item != null) {
                    // The root's context is passed so the item can resolve resources for its text.
                    itemGetCounterTextMboundView0AndroidStringTextView = item.getCounterText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, itemGetCounterTextMboundView0AndroidStringTextView);
        }
    }
}
