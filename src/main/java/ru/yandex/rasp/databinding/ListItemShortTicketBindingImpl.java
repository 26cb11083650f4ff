/*
 * Fills a short ticket row from a TicketInfo, showing status and subtitle texts, a validity period
 * as the title, and a tariff icon. The constructor maps six views and marks everything dirty: the
 * root, title, subtitle, status, icon and the background barrier, which is found only by id.
 * setTicketInfo sets bit 0x1 and requests a rebind. executeBindings reads the flags under the
 * lock, derives each value once and applies all four views together when bit 0x1 or 0x2 is set.
 */
package ru.yandex.rasp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.BindingAdapterExtensionsKt;
import ru.yandex.rasp.model.tariffs.TariffTypeInfo;
import ru.yandex.rasp.ui.tickets.TicketInfo;
import ru.yandex.rasp.ui.tickets.TicketViewUtils;

public class ListItemShortTicketBindingImpl extends ListItemShortTicketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The background barrier has no binding expression, so it is found by id and stored in
        // slot 5, after the five views in slots 0 to 4.
        sViewsWithIds.put(R.id.background_barrier, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ListItemShortTicketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: five bound views plus the barrier found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemShortTicketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is fixed by the mapping: subtitle is slot 1, title 2, status 3, icon 4
        // and barrier 5, so reordering these casts would swap views.
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (AppCompatImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on each bound view once mapping has used them.
        this.icon.setTag(null);
        this.status.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full refresh bit; together with 0x1 for a new ticket, the mask
                // 0x3 in executeBindings covers both.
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
        // Only variable id 1 is accepted, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (1 == variableId) {
            setTicketInfo((ru.yandex.rasp.ui.tickets.TicketInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTicketInfo(@Nullable ru.yandex.rasp.ui.tickets.TicketInfo TicketInfo) {
        this.mTicketInfo = TicketInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TicketInfo ticketInfo = mTicketInfo;
        int ticketInfoTariffTypeInfoDrawableIconRes = 0;
        String ticketInfoStatusText = null;
        String ticketInfoSubtitleText = null;
        String ticketViewUtilsValidityPeriod = null;
        TariffTypeInfo ticketInfoTariffTypeInfo = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (ticketInfo != null) {
                    ticketInfoStatusText = ticketInfo.getStatusText();
                    ticketInfoSubtitleText = ticketInfo.getSubtitleText(getRoot().getContext());
                    ticketInfoTariffTypeInfo = ticketInfo.getTariffTypeInfo();
                }
                // This is called even when ticketInfo is null, so formatValidityPeriod receives
                // null in that case and its result still becomes the title.
                ticketViewUtilsValidityPeriod = TicketViewUtils.INSTANCE.formatValidityPeriod(getRoot().getContext(), ticketInfo);
                // A missing tariff type unboxes to 0
                ticketInfoTariffTypeInfoDrawableIconRes = ViewDataBinding.safeUnbox(ticketInfoTariffTypeInfo != null
                        ? ticketInfoTariffTypeInfo.getDrawableIconRes(getRoot().getContext()) : (Integer) null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are set in one pass, so a new ticket replaces the icon and every
            // text, including any that became null.
            BindingAdapterExtensionsKt.setImageRes(this.icon, ticketInfoTariffTypeInfoDrawableIconRes);
            TextViewBindingAdapter.setText(this.status, ticketInfoStatusText);
            TextViewBindingAdapter.setText(this.subtitle, ticketInfoSubtitleText);
            TextViewBindingAdapter.setText(this.title, ticketViewUtilsValidityPeriod);
        }
    }
}
