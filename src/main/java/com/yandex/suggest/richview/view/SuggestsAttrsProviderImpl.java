/*
 * Holds the pixel sizes, item type and style resource that suggest rows read for layout, and
 * converts them to and from a parcelable snapshot. The package-private setters are the write path,
 * and the size setters report whether the value changed. Saving divides paddings and spacing by
 * density and the icon size by icon scale; restoring multiplies by the current values. So
 * setDensity and setIconScale must be called before restoreState for sizes to come out in the new
 * screen's pixels. Both default to 1, which leaves values unscaled.
 */
package com.yandex.suggest.richview.view;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.annotation.UiThread;

import com.yandex.suggest.adapter.SuggestsAttrsProvider;

class SuggestsAttrsProviderImpl implements SuggestsAttrsProvider {

    private float density = 1;

    @Px
    private int iconSize;
    @Px
    private int startPadding;
    @Px
    private int verticalSpacing;

    @Px
    private int horizontalPadding;
    @Px
    private int endPadding;

    private int itemType;

    @StyleRes
    private int styleRes;

    private float iconScale = 1;
    
    @Override
    @UiThread
    @Px
    public int getIconTextPadding() {
        return startPadding;
    }

    @Override
    @UiThread
    @Px
    public int getEndPadding() {
        return endPadding;
    }

    @Override
    @UiThread
    @Px
    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    @Override
    @UiThread
    @Px
    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    @Override
    @UiThread
    @Px
    public int getIconSize() {
        return iconSize;
    }
    
    @Override
    @UiThread
    @Px
    public int getTextSize() {
        // The text size is kept in iconSize: SuggestRichView sets it from suggest_textSize.
        return iconSize;
    }

    @Override
    @UiThread
    public int getItemType() {
        return itemType;
    }

    @Override
    @StyleRes
    public int getStyleRes() {
        return styleRes;
    }

    /**
     * Stores density-independent floats. Example: with density 2, startPadding 24 px, iconScale
     * 1.5 and iconSize 48 px, the snapshot holds 12.0 and 32.0. itemType and styleRes are kept
     * unscaled.
     */
    SuggestsAttrsProviderState saveState() {
        return new SuggestsAttrsProviderState(iconSize / iconScale, startPadding / density, horizontalPadding / density, endPadding / density, verticalSpacing / density, itemType, styleRes);
    }

    void restoreState(@NonNull final SuggestsAttrsProviderState state) {
        // The int cast truncates toward zero, so 10.7 becomes 10. Continuing the saveState example
        // at density 3 and iconScale 2, startPadding comes back as 36 px and iconSize as 64 px.
        setIconSize((int)(state.iconSize * iconScale));
        setStartPadding((int)(state.startPadding * density));
        setHorizontalPadding((int)(state.horizontalPadding * density));
        setEndPadding((int)(state.endPadding * density));
        setVerticalSpacing((int)(state.verticalSpacing * density));
        setItemType(state.getItemType());
        setStyleRes(state.getStyleRes());
    }

    @UiThread
    boolean setEndPadding(@Px final int padding) {
        // Returns true only when the stored value actually differs, so a caller can tell whether
        // layout needs updating.
        if (endPadding != padding) {
            endPadding = padding;
            return true;
        }
        return false;
    }

    void setStyleRes(@StyleRes final int styleRes) {
        this.styleRes = styleRes;
    }

    void setDensity(final float density) {
        this.density = density;
    }

    @UiThread
    boolean setVerticalSpacing(@Px final int spacing) {
        if (verticalSpacing != spacing) {
            verticalSpacing = spacing;
            return true;
        }
        return false;
    }
    
    void setItemType(final int itemType) {
        this.itemType = itemType;
    }

    void setIconScale(final float scale) {
        iconScale = scale;
    }

    @UiThread
    boolean setStartPadding(@Px final int iconTextPadding) {
        if (startPadding != iconTextPadding) {
            startPadding = iconTextPadding;
            return true;
        }
        return false;
    }

    @UiThread
    boolean setHorizontalPadding(@Px final int paddingHorizontal) {
        if (horizontalPadding != paddingHorizontal) {
            horizontalPadding = paddingHorizontal;
            return true;
        }
        return false;
    }
    
    @UiThread
    boolean setIconSize(@Px final int size) {
        if (iconSize != size) {
            iconSize = size;
            return true;
        }
        return false;
    }

    /**
     * Immutable snapshot produced by saveState; its float fields hold sizes with density or icon
     * scale divided out.
     */
    public static class SuggestsAttrsProviderState implements Parcelable {

        @NonNull
        public static final Creator<SuggestsAttrsProviderState> CREATOR = new Creator<SuggestsAttrsProviderState>() {

            @Override
            public SuggestsAttrsProviderState createFromParcel(@NonNull final Parcel in) {
                return new SuggestsAttrsProviderState(in);
            }

            @Override
            public SuggestsAttrsProviderState[] newArray(int size) {
                return new SuggestsAttrsProviderState[size];
            }
        };

        private final float iconSize;
        private final float startPadding;
        private final float horizontalPadding;
        private final float endPadding;
        private final float verticalSpacing;

        private final int itemType;

        @StyleRes
        private final int styleRes;

        /**
         * Reads fields in exactly the order writeToParcel writes them: five floats, then itemType,
         * then styleRes. Changing one side without the other misaligns every later value.
         */
        SuggestsAttrsProviderState(@NonNull Parcel in) {
            iconSize = in.readFloat();
            startPadding = in.readFloat();
            horizontalPadding = in.readFloat();
            endPadding = in.readFloat();
            verticalSpacing = in.readFloat();

            itemType = in.readInt();

            styleRes = in.readInt();
        }

        int getStyleRes() {
            return styleRes;
        }

        int getItemType() {
            return itemType;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull final Parcel parcel, int flags) {
            parcel.writeFloat(iconSize);
            parcel.writeFloat(startPadding);
            parcel.writeFloat(horizontalPadding);
            parcel.writeFloat(endPadding);
            parcel.writeFloat(verticalSpacing);

            parcel.writeInt(itemType);
            
            parcel.writeInt(styleRes);
        }
        
        SuggestsAttrsProviderState(
                final float iconSize,
                final float startPadding,
                final float horizontalPadding,
                final float endPadding,
                final float verticalSpacing,
                final int itemType,
                @StyleRes final int styleRes) {
            this.iconSize = iconSize;
            this.startPadding = startPadding;
            this.horizontalPadding = horizontalPadding;
            this.endPadding = endPadding;
            this.verticalSpacing = verticalSpacing;

            this.itemType = itemType;

            this.styleRes = styleRes;
        }
    }
}
