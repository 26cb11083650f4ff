/*
 * Immutable position of a suggest, given as an index in its container, a row and column, and an
 * optional sub-row and sub-column, where -1 marks an unset coordinate. Instances are compared and
 * hashed by all five values.
 */
package com.yandex.suggest.mvp;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SuggestPosition {

    /**
     * Shared marker for "no position": every coordinate is -1, and so are the sub-coordinates,
     * because this constructor passes -1 for them.
     */
    @NonNull
    public static final SuggestPosition EMPTY = new SuggestPosition(-1, -1, -1);

    private final int positionInContainer;
    private final int row;
    private final int column;

    /**
     * Set only through the five-argument constructor, and no getter exposes it; it still takes
     * part in equals and hashCode.
     */
    private final int subRow;
    private final int subColumn;

    public SuggestPosition(@IntRange(from = -1) final int positionInContainer,
                           @IntRange(from = -1) final int row,
                           @IntRange(from = -1) final int column) {
        // Delegates with -1 for both sub-coordinates, so (3, 1, 2) equals (3, 1, 2, -1, -1).
        this(positionInContainer, row, column, -1, -1);
    }

    public SuggestPosition(@IntRange(from = -1) final int positionInContainer,
                           @IntRange(from = -1) final int row,
                           @IntRange(from = -1) final int column,
                           @IntRange(from = -1) final int subRow,
                           @IntRange(from = -1) final int subColumn) {
        this.positionInContainer = positionInContainer;
        this.row = row;
        this.column = column;

        this.subRow = subRow;
        this.subColumn = subColumn;
    }

    @IntRange(from = -1)
    public int getPositionInContainer() {
        return positionInContainer;
    }

    @IntRange(from = -1)
    public int getRow() {
        return row;
    }

    @IntRange(from = -1)
    public int getColumn() {
        return column;
    }



    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }

        // Comparing exact classes rather than using instanceof means an instance of a subclass
        // never equals a plain SuggestPosition, even with identical coordinates.
        if (o == null || SuggestPosition.class != o.getClass()) {
            return false;
        }

        final SuggestPosition that = (SuggestPosition)o;
        if (this.positionInContainer != that.positionInContainer) {
            return false;
        }
        if (this.row != that.row) {
            return false;
        }
        return this.column == that.column
                && this.subRow == that.subRow
                && this.subColumn == that.subColumn;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over all five fields. For (0, 1, 2, -1, -1): 0, then 1, then
        // 33, then 31*33-1 = 1022, then 31*1022-1 = 31681.
        int result = positionInContainer;
        result = 31 * result + row;
        result = 31 * result + column;
        result = 31 * result + subRow;
        result = 31 * result + subColumn;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the three main coordinates, so two positions that differ only in sub-row or
        // sub-column print the same text.
        return "SuggestPosition{" +
                "PositionInContainer=" + positionInContainer +
                ", Row=" + row +
                ", Column=" + column +
                '}';
    }
}
