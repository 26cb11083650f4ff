package ru.yandex.debugmenu;

/**
 * Interface that defines the hosts to be offered in the debug menu
 */
public interface HostList {
    /**
     * Each entry becomes one radio option, shown by its text.
     */
    String[] getHosts();
    /**
     * Host used when no preferred host is stored.
     */
    String defaultHost();
}
