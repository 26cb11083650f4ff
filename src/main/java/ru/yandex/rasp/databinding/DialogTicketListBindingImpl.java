/*
 * Concrete data binding for the ticket list dialog. The static table maps three child ids to slots
 * of a four-slot array that mapBindings fills from the root, and the constructor hands those slots
 * to the parent. No variables or observed fields are handled, so a binding pass only clears the
 * dirty flag.
 */
package ru.yandex.rasp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.yandex.rasp.R;

public class DialogTicketListBindingImpl extends DialogTicketListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is left for the root, which becomes container; slots 1 to 3 hold the title, the
        // recycler view and the action button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ticket_list_title, 1);
        sViewsWithIds.put(R.id.ticket_list_recycler_view, 2);
        sViewsWithIds.put(R.id.ticket_list_action_button, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public DialogTicketListBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogTicketListBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (android.widget.FrameLayout) bindings[0], (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[1]);
        // Clears the tag on the root before setRootTag stores this binding on it.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a binding pass, which ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports every variable id as handled without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
