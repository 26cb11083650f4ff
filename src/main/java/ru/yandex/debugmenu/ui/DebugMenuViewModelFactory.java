/*
 * Builds the debug menu view model for a ViewModelProvider, passing through the host provider and
 * the confirmation flag.
 */
package ru.yandex.debugmenu.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import ru.yandex.debugmenu.HostProvider;

public class DebugMenuViewModelFactory implements ViewModelProvider.Factory {
    private HostProvider hostProvider;
    private boolean requiresConfirmation;

    public DebugMenuViewModelFactory(HostProvider hostProvider, boolean requiresConfirmation) {
        this.hostProvider = hostProvider;
        this.requiresConfirmation = requiresConfirmation;
    }

    @NonNull
    @Override
    public DebugMenuViewModel create(@NonNull Class modelClass) {
        return new DebugMenuViewModel(hostProvider, requiresConfirmation);
    }
}
