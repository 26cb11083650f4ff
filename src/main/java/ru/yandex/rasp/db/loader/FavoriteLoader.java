/*
 * Loads the favorites that are not marked, using the FavoriteDao passed to the constructor and
 * kept by the base class; a query failure is logged and gives a null list rather than an empty
 * one.
 */
package ru.yandex.rasp.db.loader;

import android.content.Context;

import java.sql.SQLException;
import java.util.List;

import ru.yandex.rasp.base.loader.ormlite.BaseOrmLiteLoader;
import ru.yandex.rasp.db.dao.FavoriteDao;
import ru.yandex.rasp.model.Favorite;
import ru.yandex.rasp.util.logger.L;

public class FavoriteLoader extends BaseOrmLiteLoader<Favorite, String> {

    public FavoriteLoader(Context context, FavoriteDao dao) {
        super(context, dao);
    }

    @Override
    public List<Favorite> loadInBackground() {
        List<Favorite> favorites = null;
        try {
            // The cast holds because the constructor accepts only a FavoriteDao.
            favorites = ((FavoriteDao) dao).queryForNotMarked();
        } catch (SQLException e) {
            L.e(e);
            e.printStackTrace();
        }
        return favorites;
    }
}
