/*
 * Base fragment of the mail authorization flow that keeps the shared GimapViewModel track in step
 * with the screen and shows progress and errors. onCreateView creates the progress dialog and
 * registers a back-stack listener that removes itself after one call; on the next stack change it
 * applies transformTrack to the current track and hides progress. onViewStateRestored starts
 * authorization from the current track on first display only, then passes the fragment arguments
 * to handleArguments. showError maps error codes to GimapError and routes them either to the
 * settings handler or to a snackbar message.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.yandex.passport.R;
import com.yandex.passport.internal.di.DaggerWrapper;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.PassportProgressDialog;
import com.yandex.passport.internal.ui.base.BaseBackStackActivity;
import com.yandex.passport.internal.ui.base.BaseNextFragment;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.base.FragmentBackStack;
import com.yandex.passport.legacy.Preconditions;

import java.util.regex.Pattern;

/**
 * Базовый фрагмент сценария авторизации почты.
 * Управляет треком и отображением сообщений об ошибке.
 *
 * @param <VM> может быть {@link BaseViewModel} или любой из {@link GimapViewModel}
 */
public abstract class GimapBaseFragment<VM extends BaseViewModel> extends BaseNextFragment<VM> {
    /**
     * Accepts any string with at least one character before and after an @. Because find() is
     * used, the match may lie anywhere in the input; for example "a@b" and "x a@b y" both pass.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile(".+@.+", Pattern.CASE_INSENSITIVE);

    private final FragmentBackStack.OnBackStackChangedListener backStackListener = new FragmentBackStack.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged(FragmentBackStack backStack) {
            // Stores this fragment's transformTrack result in the shared track when the stack
            // changes, then hides the progress dialog.
            updateTrack();
            showProgress(false);
            // Слушатель срабатывает один раз
            getBackStack().removeOnBackStackChangedListener(this);
        }
    };

    private FragmentBackStack getBackStack() {
        // Throws ClassCastException if the host activity is not a BaseBackStackActivity.
        return ((BaseBackStackActivity) requireActivity()).getFragmentBackStack();
    }

    @Override
    protected final void showError(@NonNull EventError errorCode) {
        GimapError error = GimapError.fromErrorCode(errorCode.getErrorCode());

        // A null result is treated as unexpected and reported. Only the exact code "network error"
        // gets the network message; any other code gets the generic one.
        if (error == null) {
            // Не ожидается
            DaggerWrapper.getComponent().getEventReporter().reportUnexpectedError(errorCode.getException());
            if (errorCode.getErrorCode().equals("network error")) {
                showErrorMessage(getString(R.string.passport_error_network_fail));
            } else {
                showErrorMessage(getString(R.string.passport_error_unknown));
            }
        } else if (GimapError.isSettingsRelatedError(error)) {
            // Settings-related errors go to the subclass, which decides how to react instead of
            // showing a snackbar.
            onSettingsError(error);
        } else {
            // Every other known error shows its title resource as the message.
            showErrorMessage(getString(error.titleRes));
        }
    }

    @Override
    protected final void showProgress(boolean isProgress) {
        // progressDialog is created in onCreateView, so calling this before then fails with a
        // NullPointerException.
        if (isProgress) {
            //noinspection ConstantConditions
            progressDialog.show();
        } else {
            //noinspection ConstantConditions
            progressDialog.dismiss();
        }
    }

    protected boolean isValidEmail(String email) {
        // Empty or null input is rejected before the pattern runs. For example, "" and null give
        // false, "user@" gives false, and "user@mail" gives true.
        return !TextUtils.isEmpty(email) && EMAIL_PATTERN.matcher(email).find();
    }

    /**
     * Запускает «заход» в основной сценарий с текущего трека
     *
     * @param segment авторизуемый аккаунт со всеми к нему относящимися состояниями
     */
    protected abstract void startAuth(@NonNull GimapTrack segment);

    @NonNull
    protected final GimapViewModel getGimapViewModel() {
        // Scoped to the activity, so all fragments of the flow share one GimapViewModel and its
        // track.
        return new ViewModelProvider(requireActivity()).get(GimapViewModel.class);
    }

    @NonNull
    protected GimapTrack getTrack() {
        return getGimapViewModel().getCurrentTrack();
    }

    /**
     * @see #updateTrack()
     */
    protected abstract GimapTrack transformTrack(@NonNull GimapTrack track);

    /**
     * Обновляет трек через {@link #transformTrack(GimapTrack)}.
     */
    protected final GimapTrack updateTrack() {
        return getGimapViewModel().updateTrack(this::transformTrack);
    }

    /**
     * Обработка аргументов, «приложенных» к фрагменту.
     *
     * @param args аргументы фрагмента, никогда {@code null}
     */
    protected abstract void handleArguments(@NonNull Bundle args);

    /**
     * Поведение при получении ошибки, связанной с почтовыми настройками.
     */
    protected abstract void onSettingsError(@NonNull GimapError error);

    /**
     * Отображает пользователю ошибку, связанную с ошибкой в аутентификации по почтовому сервису.
     * <p>
     * Текст отображается увеличенным относительно базового размера.
     *
     * @param error текст ошибки
     */
    protected void showErrorMessage(String error) {
        SpannableStringBuilder errorMessage = SpannableStringBuilder.valueOf(error);

        // The span covers the whole text at 1.2 times the base size; for example, a 20-character
        // message gets a span from 0 to 20.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
        errorMessage.setSpan(sizeSpan, 0, errorMessage.length(), 0);
        // Needs a view with id container in the activity layout; Snackbar.make throws when it
        // finds no suitable parent.
        Snackbar.make(requireActivity().findViewById(R.id.container), errorMessage, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Created anew on every onCreateView and used only by showProgress.
     */
    private Dialog progressDialog;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        progressDialog = PassportProgressDialog.create(requireContext());
        // Registered on each view creation; the listener removes itself after its first call, so
        // it fires once per registration.
        getBackStack().addOnBackStackChangedListener(backStackListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Without a view there is nothing to start, so neither authorization nor argument handling
        // runs.
        if (getView() == null) {
            return;
        }

        // Authorization starts only when there is no saved state, so recreation from saved state
        // does not launch it again.
        if (savedInstanceState == null) {
            // Первая отрисовка
            startAuth(getTrack());
        }

        // Arguments are required here and are handled on every restore, including restores with
        // saved state, unlike startAuth.
        handleArguments(Preconditions.checkNotNull(getArguments()));
    }

}
