package com.yandex.passport.internal.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.EventError;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen with one view model: the view model is made once per fragment by createViewModel and
 * kept across configuration changes; its errors go to processError and its progress to
 * showProgress while the view exists.
 */
public abstract class BaseNextFragment<V extends BaseViewModel> extends Fragment {

    protected V viewModel;

    private final List<Dialog> dialogs = new ArrayList<>();

    @NonNull
    protected abstract V createViewModel(@NonNull PassportProcessGlobalComponent component);

    protected abstract void showProgress(boolean isLoading);

    /**
     * Screens that route errors on their own override processError; the others show them here.
     */
    protected void showError(@NonNull EventError errorCode) {
    }

    protected void processError(@NonNull EventError errorCode) {
        showError(errorCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PassportProcessGlobalComponent component = DaggerWrapper.getPassportProcessGlobalComponent();
        final ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) createViewModel(component);
            }
        };
        viewModel = (V) new ViewModelProvider(this, factory).get(BaseViewModel.class.getName(), BaseViewModel.class);
        viewModel.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getErrors().observe(getViewLifecycleOwner(), errorCode -> {
            if (errorCode != null) {
                processError(errorCode);
            }
        });
        viewModel.getInProgress().observe(getViewLifecycleOwner(), this::showProgress);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModel.onSaveInstanceState(outState);
    }

    /**
     * Keeps the dialog so that it is dismissed with the view.
     */
    @NonNull
    protected Dialog registerDialog(@NonNull Dialog dialog) {
        dialogs.add(dialog);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        for (Dialog dialog : dialogs) {
            dialog.dismiss();
        }
        dialogs.clear();
        super.onDestroyView();
    }
}
