/*
 * Keeps the selected host in memory and in a storage object, and exposes the host list and its
 * default to the debug menu.
 */
package ru.yandex.debugmenu;

import android.content.Context;

/**
 * Provider of information about current hosts
 */
public class HostProvider {

    private final PreferredHostStorage storage;
    protected final HostList hostList;
    private String currentHost;

    public HostProvider(PreferredHostStorage storage, HostList hostList) {
        this.storage = storage;
        this.hostList = hostList;
        // The stored preference is read once here, with the list's default host passed along, and
        // later storage changes made elsewhere are not picked up.
        this.currentHost = storage.getPreferredHost(hostList.defaultHost());
    }

    public HostProvider(Context context, HostList hostList) {
        this.storage = new DebugPrefs(context);
        this.hostList = hostList;
        this.currentHost = storage.getPreferredHost(hostList.defaultHost());
    }

    public String getCurrentHost() {
        return this.currentHost;
    }

    public String getDefaultHost() {
        return hostList.defaultHost();
    }

    public String[] getHosts() {
        return hostList.getHosts();
    }

    public void setCurrentHost(String currentHost) {
        // Memory and storage are updated together, so getCurrentHost and the stored preference
        // stay in step.
        this.currentHost = currentHost;
        this.storage.setPreferredHost(currentHost);
    }
}
