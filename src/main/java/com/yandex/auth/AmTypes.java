/*
 * Enums that select which services sign-in offers, which backend is used and which theme the
 * screens take.
 */
package com.yandex.auth;

public final class AmTypes {

    private AmTypes() {
    }

    public enum Service {
        LOGIN, TEAM, PAYMENT
    }

    public enum Affinity {
        PROD, TEST
    }

    public enum Theme {
        DARK, LIGHT, KIT,
        ERIKA_LIGHT, ERIKA,
        MUSIC, MUSIC_UA
    }
}
