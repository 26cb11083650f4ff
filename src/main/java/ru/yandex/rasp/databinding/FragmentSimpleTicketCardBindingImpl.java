/*
 * Binds a ticket card screen to a TicketInfo value and to an included toolbar layout, keeping work
 * down through a bit set of dirty flags. Setting the ticket, a toolbar field change or a full
 * invalidation each set a bit and request a rebind. executeBindings later snapshots and clears the
 * bits, then pushes derived texts, an icon and visibilities to the views only when the ticket or
 * full-invalidation bit was set. A null ticket shows the progress bar and hides the scroll view.
 * The toolbar binding is kept in step through invalidateAll, hasPendingBindings, setLifecycleOwner
 * and a nested bindings call.
 */
package ru.yandex.rasp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.BindingAdapterExtensionsKt;
import ru.yandex.rasp.model.tariffs.TariffTypeInfo;
import ru.yandex.rasp.ui.tickets.TicketInfo;
import ru.yandex.rasp.ui.tickets.TicketViewUtils;
import ru.yandex.rasp.util.StringUtil;

public class FragmentSimpleTicketCardBindingImpl extends FragmentSimpleTicketCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen binding slots in all; slot 1 (the app bar) contains the included layout_toolbar,
        // whose binding is placed in slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"layout_toolbar"},
            new int[] {12},
            new int[] {R.layout.layout_toolbar});
        // Views that have ids but no bound expressions get slots 13 to 15 so they can still be
        // handed to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ticketContainer, 13);
        sViewsWithIds.put(R.id.ticketTitleDescription, 14);
        sViewsWithIds.put(R.id.ticketBarcode, 15);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSimpleTicketCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 16-element array using the include
        // and id tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentSimpleTicketCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields, here only the toolbar binding handled by
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (ru.yandex.rasp.databinding.LayoutToolbarBinding) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (ru.yandex.rasp.ui.LimitedSizeImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared after mapping so the views carry no leftover binding markers.
        this.appBarLayout.setTag(null);
        setContainedBinding(this.toolbar);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ticketTypeIcon.setTag(null);
        this.ticketTypeName.setTag(null);
        this.ticketTitle.setTag(null);
        this.ticketPrice.setTag(null);
        this.progressBar.setTag(null);
        this.scrollView.setTag(null);
        this.barcodeLabel.setTag(null);
        this.ticketRouteDescription.setTag(null);
        this.ticketDate.setTag(null);
        this.ticketValidUntil.setTag(null);
        setRootTag(root);
        // Ends construction with a full invalidation so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so bits already pending are replaced by the
                // full-invalidation bit, which executeBindings treats as covering the ticket views
                // too because its 0x6 mask includes 0x4.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, since this binding runs the
        // toolbar's bindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the ticket; any other id is ignored and reported back as not set.
        if (2 == variableId) {
            setTicket((ru.yandex.rasp.ui.tickets.TicketInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTicket(@Nullable ru.yandex.rasp.ui.tickets.TicketInfo Ticket) {
        this.mTicket = Ticket;
        synchronized(this) {
            // Marks the ticket bit under the same lock executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar registered with the base class; changes from other
                // fields are not handled.
                return onChangeToolbar((ru.yandex.rasp.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ru.yandex.rasp.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 of the toolbar marks this binding dirty; other field ids return false
        // and trigger nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock means a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TicketInfo ticket = mTicket;
        // set when the ticket changed or everything was invalidated
        long ticketDirty = dirtyFlags & 0x6L;
        int ticketTypeIconRes;
        String priceText;
        boolean ticketNull;
        String titleText;
        String routeDescriptionText;
        String ticketTypeNameText;
        int barcodeVisibility;
        int scrollViewVisibility;
        int progressBarVisibility;
        if (ticketDirty != 0) {
            ticketNull = ticket == null;
            if (ticketDirty != 0) {
                // Adds internal bits choosing which derived values to compute: a non-null ticket
                // gets 0x8a8, which includes 0x800 and 0x20, so the date and valid-until texts are
                // formatted below; a null ticket gets 0x1150, which has neither, so both stay
                // null.
                dirtyFlags |= ticketNull ? 0x1150L : 0x8a8L;
            }
            TariffTypeInfo ticketType;
            double price;
            boolean hasBarcode;
            // With no ticket, every text is null and price is 0.0, so the price line still shows a
            // formatted zero.
            if (ticket != null) {
                ticketType = ticket.getTicketType();
                titleText = ticket.getTitle(getRoot().getContext());
                routeDescriptionText = ticket.getRouteDescription(getRoot().getContext());
                price = ticket.getPrice();
                hasBarcode = ticket.hasBarcode();
                ticketTypeNameText = ticket.getTicketTypeName();
            } else {
                price = 0.0;
                ticketType = null;
                titleText = null;
                routeDescriptionText = null;
                hasBarcode = false;
                ticketTypeNameText = null;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasBarcode ? 0x400L : 0x200L;
            }
            scrollViewVisibility = ticketNull ? View.GONE : View.VISIBLE;
            progressBarVisibility = ticketNull ? View.VISIBLE : View.GONE;
            priceText = StringUtil.formatPrice(price, "RUR");
            barcodeVisibility = hasBarcode ? View.VISIBLE : View.GONE;
            // safeUnbox turns a missing icon, from a null ticket or type, into resource id 0.
            ticketTypeIconRes = ViewDataBinding.safeUnbox(ticketType != null ? ticketType.getDrawableIconRes(getRoot().getContext()) : null);
        } else {
            priceText = null;
            ticketNull = false;
            routeDescriptionText = null;
            barcodeVisibility = 0;
            scrollViewVisibility = 0;
            progressBarVisibility = 0;
            ticketTypeIconRes = 0;
            titleText = null;
            ticketTypeNameText = null;
        }
        // Both formatting calls are skipped unless their bits were set above, which only happens
        // for a non-null ticket.
        String formattedDate = (dirtyFlags & 0x800L) != 0 ? TicketViewUtils.INSTANCE.formatDate(ticket) : null;
        String formattedValidUntil = (dirtyFlags & 0x20L) != 0 ? TicketViewUtils.INSTANCE.formatValidUntil(getRoot().getContext(), ticket) : null;
        String validUntilText;
        String dateText;
        // For a null ticket the date and valid-until views are set to null rather than left
        // showing the previous ticket.
        if ((dirtyFlags & 0x6L) != 0) {
            validUntilText = ticketNull ? null : formattedValidUntil;
            dateText = ticketNull ? null : formattedDate;
        } else {
            dateText = null;
            validUntilText = null;
        }
        // Views are written only on a ticket change or full invalidation; a toolbar-only change
        // (bit 0x1) skips straight to the toolbar.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapterExtensionsKt.setImageRes(this.ticketTypeIcon, ticketTypeIconRes);
            TextViewBindingAdapter.setText(this.ticketTypeName, ticketTypeNameText);
            TextViewBindingAdapter.setText(this.ticketTitle, titleText);
            TextViewBindingAdapter.setText(this.ticketPrice, priceText);
            this.progressBar.setVisibility(progressBarVisibility);
            this.scrollView.setVisibility(scrollViewVisibility);
            this.barcodeLabel.setVisibility(barcodeVisibility);
            TextViewBindingAdapter.setText(this.ticketRouteDescription, routeDescriptionText);
            TextViewBindingAdapter.setText(this.ticketDate, dateText);
            TextViewBindingAdapter.setText(this.ticketValidUntil, validUntilText);
        }
        // Runs the included toolbar's pending bindings on every pass, whatever bits were set here.
        ViewDataBinding.executeBindingsOn(toolbar);
    }
    // bit 0x1: toolbar, bit 0x2: ticket, bit 0x4: full invalidation
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
