/*
 * Packs what an installer can do into one int of bit flags, set once in the constructor and read
 * with hasFlag. Each placement aspect (screen, cell position, span, size) has a main bit and a
 * fallback bit. A fallback is only ever set together with its main bit. BaseAppWidgetInstaller
 * uses the fallback bit to write a default value when the caller passed "any". Two more bits mark
 * that an install check is required and that the install is confirmed by the user.
 */
package ru.yandex.searchlib.widget.autoinstall;

import androidx.annotation.IntRange;

final class AppWidgetInstallerCapabilities {

    static final int SCREEN_FLAG = 1; // 1 << 0

    static final int SCREEN_FALLBACK_FLAG = 2; // 1 << 1

    static final int CELL_POSITION_FLAG = 4; // 1 << 2

    static final int CELL_POSITION_FALLBACK_FLAG = 8; // 1 << 3

    static final int SPAN_FLAG = 16; // 1 << 4

    static final int SPAN_FALLBACK_FLAG = 32; // 1 << 5

    static final int SIZE_FLAG = 64; // 1 << 6

    static final int SIZE_FALLBACK_FLAG = 128; // 1 << 7

    static final int REQUIRES_INSTALL_CHECK_FLAG = 256; // 1 << 8

    static final int IS_CONFIRMED_FLAG = 512; // 1 << 9

    private final int flags;

    /**
     * Shorthand with every fallback off. For example, (true, true, false, false, true, false)
     * gives SCREEN_FLAG | CELL_POSITION_FLAG | REQUIRES_INSTALL_CHECK_FLAG = 1 + 4 + 256 = 261.
     */
    AppWidgetInstallerCapabilities(final boolean hasScreen,
                                   final boolean hasCellPosition,
                                   final boolean hasSpan,
                                   final boolean hasSize,
                                   final boolean requiresInstallCheck,
                                   final boolean isConfirmed) {
        this(
                hasScreen, false,
                hasCellPosition, false,
                hasSpan, false,
                hasSize, false,
                requiresInstallCheck,
                isConfirmed
        );
    }

    /**
     * This is true only when every bit of flag is set, so a combined mask such as SCREEN_FLAG |
     * SCREEN_FALLBACK_FLAG needs both bits. A flag of 0 would always match, which is why the range
     * starts at 1.
     */
    final boolean hasFlag(@IntRange(from = 1)
                          final int flag) {
        return (flags & flag) == flag;
    }

    AppWidgetInstallerCapabilities(final boolean hasScreen, final boolean hasScreenFallback,
                                   final boolean hasCellPosition, final boolean hasCellPositionFallback,
                                   final boolean hasSpan, final boolean hasSpanFallback,
                                   final boolean hasSize, final boolean hasSizeFallback,
                                   final boolean requiresInstallCheck,
                                   final boolean isConfirmed) {
        // A fallback argument is ignored unless its main argument is true. For example, hasScreen
        // false with hasScreenFallback true leaves both screen bits clear.
        int flags;
        if (hasScreen) {
            if (hasScreenFallback) {
                flags = SCREEN_FLAG | SCREEN_FALLBACK_FLAG;
            } else {
                flags = SCREEN_FLAG;
            }
        } else {
            flags = 0;
        }

        if (hasCellPosition) {
            flags |= CELL_POSITION_FLAG;
            if (hasCellPositionFallback) {
                flags |= CELL_POSITION_FALLBACK_FLAG;
            }
        }

        if (hasSpan) {
            flags |= SPAN_FLAG;
            if (hasSpanFallback) {
                flags |= SPAN_FALLBACK_FLAG;
            }
        }

        if (hasSize) {
            flags |= SIZE_FLAG;
            if (hasSizeFallback) {
                flags |= SIZE_FALLBACK_FLAG;
            }
        }

        if (requiresInstallCheck) {
            flags |= REQUIRES_INSTALL_CHECK_FLAG;
        }

        if (isConfirmed) {
            flags |= IS_CONFIRMED_FLAG;
        }

        this.flags = flags;
    }

}
