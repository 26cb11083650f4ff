/*
 * Fragment base that inflates the layout id named by the subclass and holds Rx subscriptions added
 * through addDisposable until its view is destroyed.
 */
package ru.yandex.rasp.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@Deprecated
public abstract class OldBaseFragment extends Fragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        // Disposes everything added while the view existed. The composite stays usable for
        // additions made when the view is created again.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * A subscription added after onDestroyView stays live until the next time the view is
     * destroyed.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
