/*
 * Gives Teaser rows the base DAO behaviour plus a lookup of all rows whose teaser_id equals a
 * given id; the result is a list, which is empty when nothing matches.
 */
package ru.yandex.rasp.db.dao;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.yandex.rasp.model.Teaser;

public class TeaserDao extends Dao<Teaser, Long> {
  public TeaserDao(ConnectionSource connectionSource) throws SQLException {
    super(connectionSource, Teaser.class);
  }

  public List<Teaser> queryTeaser(long teaserId) throws SQLException {
    QueryBuilder<Teaser, Long> builder = queryBuilder();
    Where<Teaser, Long> where = builder.where();
    where.eq("teaser_id", teaserId);
    PreparedQuery<Teaser> query = builder.prepare();
    return query(query);
  }
}
