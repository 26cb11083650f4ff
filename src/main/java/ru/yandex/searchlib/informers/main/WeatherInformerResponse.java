/*
 * Holds one weather reading from a main-informer response: a Temperature object, an optional
 * integer temperature, an icon path, a description and a URL, plus the start and end times given
 * to the base response. The constructor derives the icon URL once from the path through
 * WeatherIconMapper.buildIconUrl, so getIconPath returns the raw path while getIcon returns the
 * built URL. Validity needs temperature text that is not empty and an icon URL that could be
 * built.
 */
package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WeatherInformerResponse extends MainInformerResponse {
    @Nullable
    private final String description;

    @Nullable
    private final String iconPath;

    @NonNull
    private final Temperature temperature;

    @Nullable
    private final String url;

    @Nullable
    private final Integer temperatureValue;

    @Nullable
    private final String icon;

	public WeatherInformerResponse(@NonNull final Temperature temperature,
                                   @Nullable final String iconPath,
                                   @Nullable final String description,
                                   @Nullable final String url,
                                   @Nullable final Integer temperatureValue,
                                   final long startTime, final long endTime) {
		super(startTime, endTime);
		this.temperature = temperature;
        this.iconPath = iconPath;
        this.description = description;
        this.url = url;
		this.temperatureValue = temperatureValue;
		// Always uses the light icon version.
        final String uri = WeatherIconMapper.buildIconUrl(iconPath, "light");
        this.icon = uri;
	}

    @Nullable
    public String getUrl() {
        return url;

    }

    @Override
    public boolean isValid() {
        // temperatureValue is not checked here, so a response can be valid with text but no
        // integer temperature.
        return !"".equals(temperature.getText()) && icon != null;
    }

    @Nullable
    public Integer getTemperatureValue() {
        return temperatureValue;
    }

    /**
     * @return icon URL built from the icon path
     */
    @Nullable
    public String getIcon() {
        return icon;
    }

    @NonNull
    public Temperature getTemperature() {
        return temperature;
    }

    @Nullable
    public String getIconPath() {
        return iconPath;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Override
    @NonNull
    public String getType() {
        return "weather";
    }
}
