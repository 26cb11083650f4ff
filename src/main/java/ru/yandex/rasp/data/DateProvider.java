/*
 * Supplies date and time strings; DaoProvider hands it to FavoriteDao.
 */
package ru.yandex.rasp.data;

public interface DateProvider {

    String getDateText();

    String getTimeText();
}
