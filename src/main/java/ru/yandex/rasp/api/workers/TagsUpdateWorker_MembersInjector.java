/*
 * Dagger members injector that writes a Retrofit factory, analytics app info and a tags DAO
 * directly into a TagsUpdateWorker's fields. Each method sets exactly one field and does nothing
 * else.
 */
package ru.yandex.rasp.api.workers;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.data.Dao.TagsDao;
import ru.yandex.rasp.network.RetrofitFactory;

public abstract class TagsUpdateWorker_MembersInjector {
  public static void injectRetrofitFactory(TagsUpdateWorker instance,
      RetrofitFactory retrofitFactory) {
    instance.retrofitFactory = retrofitFactory;
  }

  public static void injectAppInfo(TagsUpdateWorker instance, AnalyticsAppInfo appInfo) {
    instance.appInfo = appInfo;
  }

  public static void injectTagsDao(TagsUpdateWorker instance, TagsDao tagsDao) {
    instance.tagsDao = tagsDao;
  }
}
