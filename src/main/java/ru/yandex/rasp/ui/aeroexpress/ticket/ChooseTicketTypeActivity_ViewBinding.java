/*
 * Binds ChooseTicketTypeActivity's list and placeholder fields and wires the buying-rules view to
 * onBuyingRulesClicked. unbind detaches that listener and drops the references.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.DataPlaceholder;

public class ChooseTicketTypeActivity_ViewBinding implements Unbinder {

    private ChooseTicketTypeActivity target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View buyingRulesView;

    @UiThread
    public ChooseTicketTypeActivity_ViewBinding(ChooseTicketTypeActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.choose_ticket_type_list,
            "field 'mRecyclerView'", RecyclerView.class);
        target.mDataPlaceholder = Utils.findRequiredViewAsType(source, R.id.choose_ticket_type_placeholder,
            "field 'mDataPlaceholder'", DataPlaceholder.class);

        // This view is a click target only and is not assigned to any field.
        View buyingRulesView = Utils.findRequiredView(source, R.id.choose_ticket_type_buying_rules,
            "method 'onBuyingRulesClicked'");
        this.buyingRulesView = buyingRulesView;
        // Debounced, so a quick double tap opens the rules page once.
        buyingRulesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBuyingRulesClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        target = null;

        // The listener is cleared before the reference is dropped, so the view no longer calls
        // into the activity.
        buyingRulesView.setOnClickListener(null);
        buyingRulesView = null;
    }
}
