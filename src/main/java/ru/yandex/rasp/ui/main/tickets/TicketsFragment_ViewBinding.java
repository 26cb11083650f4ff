/*
 * Connects a TicketsFragment to its views. It stores the optional recycler and the required empty
 * view in the fragment, then wires three required direction buttons to the fragment's Sheremetevo,
 * Domodedovo and Vnukovo handlers through debounced listeners. The button views are kept in fields
 * so unbind can detach their listeners. unbind clears every field and throws if it is called
 * twice.
 */
package ru.yandex.rasp.ui.main.tickets;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.base.recycler.RecyclerViewWithEmptyView;

public class TicketsFragment_ViewBinding implements Unbinder {
    private TicketsFragment target;

    private View sheremetevoButton;
    private View domodedovoButton;
    private View vnukovoButton;

    @UiThread
    public TicketsFragment_ViewBinding(TicketsFragment target, View source) {
        this.target = target;

        // Optional lookup: if this id is absent from the layout, the field is set to null instead
        // of failing.
        target.mRecyclerView = Utils.findOptionalViewAsType(source, 2131362155, "field 'mRecyclerView'", RecyclerViewWithEmptyView.class);
        // Required lookups throw when the id is missing, naming the field or method in the
        // message.
        target.mEmptyView = Utils.findRequiredView(source, 2131362573, "field 'mEmptyView'");
        View view;
        view = Utils.findRequiredView(source, 2131361847, "method 'onMoscowSheremetevoDirectionClick'");
        sheremetevoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoscowSheremetevoDirectionClick();
            }
        });
        view = Utils.findRequiredView(source, 2131361846, "method 'onMoscowDomodedovoDirectionClick'");
        domodedovoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoscowDomodedovoDirectionClick();
            }
        });
        view = Utils.findRequiredView(source, 2131361848, "method 'onMoscowVnukovoDirectionClick'");
        vnukovoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoscowVnukovoDirectionClick();
            }
        });
    }

    @Override
    public void unbind() {
        TicketsFragment target = this.target;
        // The target doubles as the bound flag, so a second unbind finds it null and throws before
        // touching the already cleared button fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        // Removing the listeners stops the buttons from holding the fragment, which each anonymous
        // listener captures, after unbinding.
        sheremetevoButton.setOnClickListener(null);
        sheremetevoButton = null;
        domodedovoButton.setOnClickListener(null);
        domodedovoButton = null;
        vnukovoButton.setOnClickListener(null);
        vnukovoButton = null;
    }
}
