/*
 * Runs the whole favorite update flow of FavoriteUpdateLoader, but only for the ids that the DAO's
 * queryForErrorIds returns.
 */
package ru.yandex.rasp.api.loader;

import android.content.Context;

import java.sql.SQLException;

import ru.yandex.rasp.db.dao.FavoriteDao;

public class FavoirteUpdateErrorLoader extends FavoriteUpdateLoader {

    public FavoirteUpdateErrorLoader(Context context) {
        super(context);
    }

    @Override
    protected String[] getIds(FavoriteDao favoriteDao) throws SQLException {
        return favoriteDao.queryForErrorIds();
    }
}
