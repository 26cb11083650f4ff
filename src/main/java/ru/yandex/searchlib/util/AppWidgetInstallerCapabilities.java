/*
 * Packs ten placement and behaviour options into one bit mask at construction. Each option is
 * exposed as a read-only query that installers and AppWidgetUtils consult when building and
 * following up an install request.
 */
package ru.yandex.searchlib.util;

import androidx.annotation.IntRange;

final class AppWidgetInstallerCapabilities {

    private final int flags;

    /**
     * Short form with every default flag false, so screen, cell, span and size values are used
     * only when the caller supplies them.
     */
    AppWidgetInstallerCapabilities(boolean screen, boolean cell, boolean span, boolean size, boolean configure, boolean notify) {
        this(screen, false, cell, false, span, false, size, false, configure, notify);
    }

    /**
     * A default bit is set only when its parent option is set too, so defaultScreen without screen
     * yields no bits. For example, screen, cell and configure give 1 | 4 | 256 = 261.
     */
    AppWidgetInstallerCapabilities(boolean screen, boolean defaultScreen, boolean cell, boolean defaultCell, boolean span, boolean defaultSpan, boolean size, boolean defaultSize, boolean configure, boolean notify) {
        int flags = 0;
        if (screen) {
            flags |= 1;
            if (defaultScreen) {
                flags |= 2;
            }
        }
        if (cell) {
            flags |= 4;
            if (defaultCell) {
                flags |= 8;
            }
        }
        if (span) {
            flags |= 16;
            if (defaultSpan) {
                flags |= 32;
            }
        }
        if (size) {
            flags |= 64;
            if (defaultSize) {
                flags |= 128;
            }
        }
        if (configure) {
            flags |= 256;
        }
        if (notify) {
            flags |= 512;
        }
        this.flags = flags;
    }

    /**
     * True only when every bit of the argument is set in the mask.
     */
    private boolean hasFlag(@IntRange(from = 1) final int flag) {
        return (flags & flag) == flag;
    }

    boolean supportsScreen() {
        return hasFlag(1);
    }

    boolean supportsDefaultScreen() {
        return hasFlag(2);
    }

    boolean supportsCell() {
        return hasFlag(4);
    }

    boolean supportsDefaultCell() {
        return hasFlag(8);
    }

    boolean supportsSpan() {
        return hasFlag(16);
    }

    boolean supportsDefaultSpan() {
        return hasFlag(32);
    }

    boolean supportsSize() {
        return hasFlag(64);
    }

    boolean supportsDefaultSize() {
        return hasFlag(128);
    }

    boolean supportsConfiguration() {
        return hasFlag(256);
    }

    boolean requiresConfirmation() {
        return hasFlag(512);
    }
}
