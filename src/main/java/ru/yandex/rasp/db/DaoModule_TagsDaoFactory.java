/*
 * Yields a TagsDao on each get. A DaoProvider is fetched from daoProvider and handed to
 * module.getTagsDao, and a null return causes a NullPointerException.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.TagsDao;
import ru.yandex.rasp.data.DaoProvider;

/**
 * Supplies TagsDao by passing the current DaoProvider to the module.
 */
public final class DaoModule_TagsDaoFactory implements Factory<TagsDao> {
  private final DaoModule module;
  private final Provider<DaoProvider> daoProvider;

  public DaoModule_TagsDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public TagsDao get() {
    // Nothing is kept between calls, so every get asks the provider and the module again.
    return Preconditions.checkNotNullFromProvides(
        module.getTagsDao(daoProvider.get()));
  }

  public static DaoModule_TagsDaoFactory create(
      DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_TagsDaoFactory(module, daoProvider);
  }

  /**
   * Proxies {@link DaoModule#getTagsDao(DaoProvider)}.
   */
  public static TagsDao proxyGetTagsDao(DaoModule module, DaoProvider provider) {
    // Uses the given DaoProvider directly and rejects null the same way as get.
    return Preconditions.checkNotNullFromProvides(module.getTagsDao(provider));
  }
}
