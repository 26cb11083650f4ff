/*
 * An empty abstract class with no members; it cannot be instantiated directly.
 */
package com.yandex.passport.sloth.command.performers;

public abstract class PerformerHelper {
}
