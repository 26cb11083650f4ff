/*
 * Holds a teaser item as a Room row in the teaser table, where only the id is stored: every other
 * field carries @Ignore, so the title, content, mobile content, image link, target link and
 * selected flag live only in memory and are not read back from a row. Identity rests on the id
 * alone.
 */
package ru.yandex.rasp.data.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = Teaser.TABLE_NAME)
public class Teaser implements Serializable {

    public static final String TABLE_NAME = "teaser";

    @ColumnInfo(name = "teaser_id")
    @PrimaryKey
    private long id;
    @Nullable
    @Ignore
    private String title;
    @Nullable
    @Ignore
    private String content;
    @Nullable
    @Ignore
    private String mobileContent;
    @Nullable
    @Ignore
    private String imageUrl;
    @Nullable
    @Ignore
    private String url;
    @Nullable
    @Ignore
    private boolean selected;

    /**
     * The only constructor, so every instance, including one Room reads, starts with just an id,
     * null text fields and an unselected flag.
     */
    public Teaser(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Teaser)) return false;
        // Two teasers with the same id are equal even if their text or selected flag differ, so
        // sets and maps keep one entry per id.
        return id == ((Teaser) obj).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same formula as
        // Long.hashCode; e.g. id (1L << 32) | 1 gives 1 ^ 1 = 0.
        return (int) (id ^ (id >>> 32));
    }

    @Nullable
    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    public String getMobileContent() {
        return mobileContent;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public boolean hasContent() {
        // True only for non-null, non-empty content; mobileContent is not consulted.
        return !TextUtils.isEmpty(content);
    }

    @Nullable
    public boolean isSelected() {
        return selected;
    }

    public void setContent(@Nullable String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMobileContent(@Nullable String mobileContent) {
        this.mobileContent = mobileContent;
    }

    public void setSelected(@Nullable boolean selected) {
        this.selected = selected;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setUrl(@Nullable String url) {
        this.url = url;
    }
}
