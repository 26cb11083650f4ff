/*
 * Room entity for the "tags" table holding title, code, color and type strings; each column takes
 * its field's name because no ColumnInfo is given.
 */
package ru.yandex.rasp.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tags")
public class Tag {
    /**
     * Assigned by Room on insert; the constructor never sets it, so a new Tag reports 0.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    private String title;

    private String code;

    private String color;

    private String type;

    public Tag(String title, String code, String color, String type) {
        this.title = title;
        this.code = code;
        this.color = color;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public String getColor() {
        return color;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
