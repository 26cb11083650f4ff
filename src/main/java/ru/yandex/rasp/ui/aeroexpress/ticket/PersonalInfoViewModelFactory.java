/*
 * Creates PersonalInfoViewModel instances for ViewModelProvider and passes each one the four
 * interactors this factory received through injection. The factory is a singleton, so every view
 * model it creates shares those same four dependency instances. Any other requested class is
 * rejected with IllegalArgumentException.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.yandex.rasp.debugfeature.DebugFeatureManager;
import ru.yandex.rasp.interactors.PersonalDataInteractor;
import ru.yandex.rasp.mosru.MosRuInteractor;
import ru.yandex.rasp.util.am.PassportInteractor;

@Singleton
public class PersonalInfoViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    private final PassportInteractor passportInteractor;
    @NonNull
    private final PersonalDataInteractor personalDataInteractor;
    @NonNull
    private final DebugFeatureManager debugFeatureManager;
    @NonNull
    private final MosRuInteractor mosRuInteractor;

    @Inject
    public PersonalInfoViewModelFactory(@NonNull PassportInteractor passportInteractor,
                                        @NonNull PersonalDataInteractor personalDataInteractor,
                                        @NonNull DebugFeatureManager debugFeatureManager,
                                        @NonNull MosRuInteractor mosRuInteractor
    ) {
        this.passportInteractor = passportInteractor;
        this.personalDataInteractor = personalDataInteractor;
        this.debugFeatureManager = debugFeatureManager;
        this.mosRuInteractor = mosRuInteractor;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The match uses exact class equality, so a subclass or any other ViewModel type falls
        // through to the exception.
        if (PersonalInfoViewModel.class.equals(modelClass)) {
            // The cast is unchecked, but it holds because at this point modelClass is exactly
            // PersonalInfoViewModel.
            return (T) new PersonalInfoViewModel(passportInteractor, personalDataInteractor, debugFeatureManager, mosRuInteractor);
        }
        throw new IllegalArgumentException("Class must be accessible from PersonalInfoViewModel type");
    }
}
