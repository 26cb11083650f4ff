/*
 * Holds the debug menu's host selection between rendering and commit. A pending selectedHost is
 * tracked apart from the provider's current host, and applyChanges compares the two to either
 * report no change, ask for confirmation, or commit. Results reach the fragment through three
 * LiveData streams, all set with postValue.
 */
package ru.yandex.debugmenu.ui;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.debugmenu.HostProvider;

public class DebugMenuViewModel extends ViewModel {

    private final HostProvider hostProvider;
    private final MutableLiveData<List<CheckableItem>> hosts;
    private final MutableLiveData<Boolean> confirmation;
    private final MutableLiveData<Boolean> valueChanged;
    /**
     * The pending choice reaches the provider only in commitHost.
     */
    private String selectedHost;
    private boolean requiresConfirmation;

    public DebugMenuViewModel(HostProvider hostProvider, boolean requiresConfirmation) {
        this.hosts = new MutableLiveData<>();
        this.confirmation = new MutableLiveData<>();
        this.valueChanged = new MutableLiveData<>();
        this.hostProvider = hostProvider;
        this.selectedHost = hostProvider.getCurrentHost();
        this.requiresConfirmation = requiresConfirmation;

        this.populateHosts(this.selectedHost);
    }

    private void populateHosts(String selectedHost) {
        List<CheckableItem> checkableItems = new ArrayList<>();

        for (String host : hostProvider.getHosts()) {
            // TextUtils.equals tolerates null, so a null current host leaves every item unchecked.
            checkableItems.add(new CheckableItem(host, TextUtils.equals(host, selectedHost)));
        }

        // postValue delivers on the main thread later, including for the list posted from the
        // constructor.
        hosts.postValue(checkableItems);
    }

    public LiveData<Boolean> getConfirmation() {
        return confirmation;
    }

    public LiveData<List<CheckableItem>> getHosts() {
        return hosts;
    }

    public LiveData<Boolean> getValueChanged() {
        return valueChanged;
    }

    public void setSelectedHost(String selectedHost) {
        this.selectedHost = selectedHost;
    }

    public void applyChanges() {
        // Example: when pending equals current, valueChanged gets false and nothing is stored;
        // otherwise confirmation or an immediate commit follows.
        if (TextUtils.equals(selectedHost, hostProvider.getCurrentHost())) {
            this.valueChanged.postValue(false);
        } else {
            if (requiresConfirmation) {
                this.confirmation.postValue(true);
            } else {
                commitHost();
            }
        }
    }

    public void revertSelection() {
        this.selectedHost = hostProvider.getCurrentHost();
        // Rebuilding the list makes the rendered radio buttons show the current host again.
        this.populateHosts(this.selectedHost);
    }

    public void commitHost() {
        hostProvider.setCurrentHost(this.selectedHost);
        this.valueChanged.postValue(true);
    }
}
