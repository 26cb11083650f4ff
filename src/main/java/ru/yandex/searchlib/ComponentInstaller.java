/*
 * Contract for an installable component. InstallManager asks isNeeded and isAvailable before
 * acting, and uses isSplashRequired to choose between launching a splash with getSplashConfig and
 * calling install directly. EMPTY answers false or null to every query.
 */
package ru.yandex.searchlib;

import androidx.annotation.Nullable;

public interface ComponentInstaller {

    /**
     * Installer that is never needed and installs nothing.
     */
    ComponentInstaller EMPTY = new ComponentInstaller() {

        @Override
        public boolean isNeeded() {
            return false;
        }

        @Override
        public void install(final int installStatus) {
        }

        @Nullable
        @Override
        public SplashConfig getSplashConfig() {
            return null;
        }

        @Override
        public boolean isSplashRequired() {
            return false;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    };

    boolean isNeeded();

    /**
     * installStatus is the component's stored status code, as InstallManager reads it from
     * notification preferences.
     */
    void install(int installStatus);

    @Nullable
    SplashConfig getSplashConfig();

    boolean isSplashRequired();

    boolean isAvailable();
}
