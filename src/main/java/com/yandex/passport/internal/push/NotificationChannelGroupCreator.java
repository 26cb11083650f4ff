/*
 * Wraps the Android NotificationChannelGroup constructor in a static helper that returns a group
 * with the given id and name.
 */
package com.yandex.passport.internal.push;

import android.app.NotificationChannelGroup;

public abstract class NotificationChannelGroupCreator {
  public static NotificationChannelGroup createChannelGroup(String groupId, CharSequence groupName) {
    return new NotificationChannelGroup(groupId, groupName);
  }
}
