// Stand-in for Huawei Mobile Services, which can't be had here: the services report themselves absent.
package com.huawei.hms.core.aidl;

/** Marks a class whose @Packed fields travel to the services. */
public interface IMessageEntity {
}
