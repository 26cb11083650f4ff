/*
 * Supplies DataSyncMergeData, which takes no dependencies, so all callers of create() share one
 * stateless factory.
 */
package ru.yandex.rasp.datasync;

import dagger.internal.Factory;

public final class DataSyncMergeData_Factory implements Factory<DataSyncMergeData> {
  @Override
  public DataSyncMergeData get() {
    return new DataSyncMergeData();
  }

  public static DataSyncMergeData_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  private abstract static class InstanceHolder {
    /**
     * Holder-class initialisation builds the shared factory lazily, on first create(), and only
     * once.
     */
    static final DataSyncMergeData_Factory INSTANCE = new DataSyncMergeData_Factory();
  }

  /**
   * Proxies {@link DataSyncMergeData#DataSyncMergeData()}.
   */
  public static DataSyncMergeData newDataSyncMergeData() {
    return new DataSyncMergeData();
  }
}
