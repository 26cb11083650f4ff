/*
 * Declares an abstract type for push channel setup that has no members.
 */
package com.yandex.passport.internal.push;

public abstract class PushChannelsSetupBase {
}
