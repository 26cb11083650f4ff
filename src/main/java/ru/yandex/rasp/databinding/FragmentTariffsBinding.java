/*
 * Gives typed references to a tariffs screen with two list-and-title pairs, one for one-time
 * tariffs and one for season tickets, plus a loading progress bar, all under a NestedScrollView
 * root. bind resolves the five children below that root in order and either builds the object or
 * throws naming the first absent view.
 */
package ru.yandex.rasp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;

public final class FragmentTariffsBinding implements ViewBinding {
    /**
     * The root is kept private and exposed through getRoot with its concrete NestedScrollView
     * type.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RecyclerView oneTimeTariffsList;

    @NonNull
    public final TextView oneTimeTariffsTitle;

    @NonNull
    public final RecyclerView seasonTicketList;

    @NonNull
    public final TextView seasonTicketTitle;

    @NonNull
    public final ProgressBar tariffsLoadProgress;

    private FragmentTariffsBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView oneTimeTariffsList, @NonNull TextView oneTimeTariffsTitle, @NonNull RecyclerView seasonTicketList, @NonNull TextView seasonTicketTitle, @NonNull ProgressBar tariffsLoadProgress) {
        this.rootView = rootView;
        this.oneTimeTariffsList = oneTimeTariffsList;
        this.oneTimeTariffsTitle = oneTimeTariffsTitle;
        this.seasonTicketList = seasonTicketList;
        this.seasonTicketTitle = seasonTicketTitle;
        this.tariffsLoadProgress = tariffsLoadProgress;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTariffsBinding bind(@NonNull View rootView) {
        int id;
        // A break anywhere in this block skips the return, and id at that moment is the view that
        // could not be found.
        missingId: {
            id = R.id.oneTimeTariffsList;
            RecyclerView oneTimeTariffsList = ViewBindings.findChildViewById(rootView, id);
            if (oneTimeTariffsList == null) {
                break missingId;
            }

            id = R.id.oneTimeTariffsTitle;
            TextView oneTimeTariffsTitle = ViewBindings.findChildViewById(rootView, id);
            if (oneTimeTariffsTitle == null) {
                break missingId;
            }

            id = R.id.seasonTicketList;
            RecyclerView seasonTicketList = ViewBindings.findChildViewById(rootView, id);
            if (seasonTicketList == null) {
                break missingId;
            }

            id = R.id.seasonTicketTitle;
            TextView seasonTicketTitle = ViewBindings.findChildViewById(rootView, id);
            if (seasonTicketTitle == null) {
                break missingId;
            }

            // Resolved from the underscored id tariffs_load_progress, unlike the field name it
            // fills.
            id = R.id.tariffs_load_progress;
            ProgressBar tariffsLoadProgress = ViewBindings.findChildViewById(rootView, id);
            if (tariffsLoadProgress == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top view is a NestedScrollView; otherwise a
            // ClassCastException is thrown even when all children were found.
            return new FragmentTariffsBinding((NestedScrollView) rootView, oneTimeTariffsList,
                    oneTimeTariffsTitle, seasonTicketList, seasonTicketTitle, tariffsLoadProgress);
        }
        // getResourceName converts the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
