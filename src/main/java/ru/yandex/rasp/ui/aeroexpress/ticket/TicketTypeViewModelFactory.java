/*
 * Creates TicketTypeViewModel instances for ViewModelProvider, giving each one the injected
 * TripsInteractor. Any other requested class throws IllegalArgumentException.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.yandex.rasp.interactors.TripsInteractor;

@Singleton
public class TicketTypeViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    private final TripsInteractor tripsInteractor;

    @Inject
    public TicketTypeViewModelFactory(@NonNull TripsInteractor tripsInteractor) {
        this.tripsInteractor = tripsInteractor;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The match is exact, so subclasses of TicketTypeViewModel are rejected as well.
        if (TicketTypeViewModel.class.equals(modelClass)) {
            return (T) new TicketTypeViewModel(tripsInteractor);
        }
        throw new IllegalArgumentException("Class must be accessible from TicketTypeViewModel type");
    }
}
