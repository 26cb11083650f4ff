/*
 * Lists saved personal-data entries and hands a tapped entry to the host activity. onAttach
 * captures the host as the completion listener. onViewCreated binds the views, sets up the adapter
 * and starts loading through PersonalInfoViewModel, whose LiveData feeds showPersonalData. A click
 * maps the adapter position back to an item.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.PersonalDataAdapter;
import ru.yandex.rasp.base.ui.BaseFragment;
import ru.yandex.rasp.data.model.PersonalData;

public class ChoosePersonalDataFragment extends BaseFragment implements OnPersonalDataClickListener {

    @BindView(R.id.choose_personal_data_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.choose_personal_data_progress_bar)
    ProgressBar mProgressBar;

    @NonNull
    private PersonalDataAdapter adapter;

    /**
     * Set from the host context in onAttach, before any click can reach onPersonalDataClick.
     */
    @NonNull
    private OnChoosePersonalDataCompletionListener completionListener;

    @Override
    public int getLayoutId() {
        return R.layout.choose_personal_data_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that doesn't implement the listener fails at attach time, with a message that
        // names the host.
        try {
            completionListener = (OnChoosePersonalDataCompletionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnChoosePersonalDataCompletionListener");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        adapter = new PersonalDataAdapter(getContext(), this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // ViewModelProviders scopes the model to this fragment, so it survives configuration
        // changes. The observer is tied to this fragment's lifecycle.
        PersonalInfoViewModel model = ViewModelProviders.of(this).get(PersonalInfoViewModel.class);
        model.getPersonalDataList().observe(this, this::showPersonalData);
        // Loading is requested again each time the view is created.
        model.loadPersonalDataList();
    }


    private void showPersonalData(@Nullable List<PersonalData> personalDataList) {
        // A null or empty list leaves the progress bar visible and the adapter unchanged, so no
        // empty state is shown.
        if (personalDataList != null && !personalDataList.isEmpty()) {
            mProgressBar.setVisibility(View.GONE);
            adapter.setItems(personalDataList);
        }
    }

    @Override
    public void onPersonalDataClick(int dataPosition) {
        // The position indexes the adapter's current items, which are the last list passed to
        // showPersonalData.
        completionListener.onPersonalDataChosen(adapter.getItem(dataPosition));
    }
}
