/*
 * Keeps tag name/value pairs for station pairs in the tags table and reads them back for favorites
 * that are not deleted. Writes and deletes treat a pair of stations as unordered, matching (from,
 * to) and (to, from) alike.
 */
package ru.yandex.rasp.data.Dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.yandex.rasp.data.model.Tag;

@Dao
public abstract class TagsDao {
    /**
     * Old tags for the pair are always deleted first, so a null or empty map just clears them.
     * Each value becomes one Tag: {"a": ["x", "y"], "b": []} yields two tags, both named "a".
     * Names with a null or empty value list are skipped.
     */
    public void replaceTags(String fromStationTitle, String toStationTitle,
                            Map<String, List<String>> tags) {
        deleteTags(fromStationTitle, toStationTitle);

        if (tags == null || tags.isEmpty()) {
            return;
        }
        List<Tag> tagsList = new ArrayList<>();
        for(String tagName : tags.keySet()) {
            List<String> tagValues = tags.get(tagName);

            if (tagValues == null || tagValues.isEmpty()) {
                continue;
            }

            for(String tagValue : tagValues) {
                tagsList.add(new Tag(fromStationTitle, toStationTitle, tagName, tagValue));
            }
        }

        insertTags(tagsList);
    }

    /**
     * A null or empty list reads every distinct name. Otherwise the names in the list are
     * excluded.
     */
    public List<String> getTagNames(List<String> tagsList) {
        if (tagsList == null || tagsList.isEmpty()) {
            return getAllTagNames();
        }
        return getTagNamesExcluding(tagsList);
    }

    /**
     * Returns null, not an empty array, when there are no rows. Each row becomes a two-element
     * array of name then value. The cursor is closed by try-with-resources.
     */
    public String[][] getTagNamesAndValues() {
        try (Cursor cursor = queryTagsForFavorites()) {
            if (cursor.getCount() == 0) {
                return null;
            }
            String[][] ret = new String[cursor.getCount()][2];
            int i = 0;
            while (cursor.moveToNext()) {
                ret[i][0] = cursor.getString(0);
                ret[i][1] = cursor.getString(1);
                i += 1;
            }
            return ret;
        }
    }

    @Query("SELECT DISTINCT tag_name FROM tags WHERE tag_name NOT IN (:excludeList) ")
    abstract List<String> getTagNamesExcluding(List<String> excludeList);

    @Query("SELECT DISTINCT tag_name FROM tags")
    abstract List<String> getAllTagNames();

    /**
     * The LEFT JOIN keeps favorites without tags as rows with a NULL name and value. A favorite
     * whose deleted_mark is NULL is also dropped, since NULL != 1 is not true in SQL.
     */
    @Query("SELECT DISTINCT tag_name, tag_value FROM favorite " +
            "LEFT JOIN tags ON (from_station = departure_station_id " +
                "AND to_station = arrival_station_id) " +
                "OR (from_station = arrival_station_id AND to_station = departure_station_id) " +
            "WHERE deleted_mark != 1 ORDER BY tag_name")
    abstract Cursor queryTagsForFavorites();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertTags(List<Tag> tags);

    @Query("DELETE FROM tags WHERE (from_station = :fromStationTitle " +
            "AND to_station = :toStationTitle) " +
            "OR (from_station = :toStationTitle " +
                "AND to_station = :fromStationTitle)")
    abstract void deleteTags(String fromStationTitle, String toStationTitle);
}
