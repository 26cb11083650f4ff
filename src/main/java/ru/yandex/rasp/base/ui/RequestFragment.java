package ru.yandex.rasp.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.rasp.util.RequestSnackbarHelper;

/**
 * Класс фрагмента, в котором предусмотрено использование {@link RequestSnackbarHelper}.
 */
public abstract class RequestFragment extends OldBaseFragment {

    /**
     * One helper per fragment, shared with callers through getSnackbarHelper().
     */
    private RequestSnackbarHelper snackbarHelper = new RequestSnackbarHelper();

    /**
     * Возвращает привязанный к экрану экземпляр {@link RequestSnackbarHelper} для клиентов,
     * которым мало /реализовано предоставляемое методами поведение.
     */
    public RequestSnackbarHelper getSnackbarHelper() {
        // Returns the same instance that onCreateView anchors, so its settings apply to this
        // screen.
        return snackbarHelper;
    }

    /**
     * Предписывает прекратить отображать сообщение снекбара
     */
    public void hideSnackbar() {
        snackbarHelper.clear();
    }

    /**
     * Предписывает снова отобразить ранее заданное сообщение или сообщение по умолчанию
     */
    public void clearSnackbar(int length) {
        snackbarHelper.restore();
    }

    /**
     * Предписывает отобразить сообщение снекбара, заданное через сеттер/геттер
     * {@link RequestFragment#getSnackbarHelper()} в течение заданного промежутка времени.
     * @param length Длительность отображения.
     */
    protected void showSnackbar(int length) {
        snackbarHelper.setDuration(length);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // The anchor is the freshly inflated root. It is reset each time the view is recreated.
        snackbarHelper.setAnchorView(parentView);
        return parentView;
    }
}
