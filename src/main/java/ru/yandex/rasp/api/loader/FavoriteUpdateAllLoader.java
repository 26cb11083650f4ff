package ru.yandex.rasp.api.loader;

import android.content.Context;

import java.sql.SQLException;

import ru.yandex.rasp.db.dao.FavoriteDao;

/**
 * Runs the favorite update flow for the ids from queryForIds(true), where the base loader passes
 * false; every other step is inherited.
 */
public class FavoriteUpdateAllLoader extends FavoriteUpdateLoader {

    public FavoriteUpdateAllLoader(Context context) {
        super(context);
    }

    @Override
    protected String[] getIds(FavoriteDao favoriteDao) throws SQLException {
        return favoriteDao.queryForIds(true);
    }
}
