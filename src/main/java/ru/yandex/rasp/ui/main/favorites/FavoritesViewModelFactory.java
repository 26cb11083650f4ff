/*
 * Supplies FavoritesViewModel instances to the lifecycle ViewModelProvider, holding the five
 * dependencies the model's constructor needs.
 */
package ru.yandex.rasp.ui.main.favorites;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.yandex.rasp.events.FavoriteBus;
import ru.yandex.rasp.interactors.FavoritesInteractor;
import ru.yandex.rasp.interactors.MusicAppInteractor;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.nativead.AdsManager;

public class FavoritesViewModelFactory implements ViewModelProvider.Factory {
    private final FavoritesInteractor favoritesInteractor;
    private final PassportInteractor passportInteractor;
    private final MusicAppInteractor musicAppInteractor;
    private final FavoriteBus favoriteBus;
    private final AdsManager adsManager;

    /**
     * All five dependencies are stored as given and passed unchanged to each model. The model uses
     * musicAppInteractor only inside its constructor.
     */
    public FavoritesViewModelFactory(FavoritesInteractor favoritesInteractor,
                                     PassportInteractor passportInteractor,
                                     MusicAppInteractor musicAppInteractor,
                                     FavoriteBus favoriteBus,
                                     AdsManager adsManager) {
        this.favoritesInteractor = favoritesInteractor;
        this.passportInteractor = passportInteractor;
        this.musicAppInteractor = musicAppInteractor;
        this.favoriteBus = favoriteBus;
        this.adsManager = adsManager;
    }

    @Override
    public ViewModel create(Class modelClass) {
        return new FavoritesViewModel(
                favoritesInteractor,
                passportInteractor,
                musicAppInteractor,
                favoriteBus,
                adsManager
        );
    }
}
