/*
 * Converts the informers reply between Jackson DTOs and the informer model in both directions.
 * Reading sends each traffic, weather or rates DTO through its create*Informer method, drops
 * entries that are null, of another type or lacking a required part, and fails when none remain.
 * Writing does the reverse with the create*InformerJson methods and hands the DTO to
 * JacksonAdapterInternal. Each read/write pair routes model values through the same DTO fields, so
 * changing one side alone would shift values between fields on a round trip.
 */
package ru.yandex.searchlib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.searchlib.informers.Informer;
import ru.yandex.searchlib.informers.InformersDataResponse;
import ru.yandex.searchlib.informers.RatesInformer;
import ru.yandex.searchlib.informers.TrafficInformer;
import ru.yandex.searchlib.informers.Ttl;
import ru.yandex.searchlib.informers.WeatherInformer;
import ru.yandex.searchlib.json.jackson.dto.InformerJson;
import ru.yandex.searchlib.json.jackson.dto.InformerResponseJson;
import ru.yandex.searchlib.json.jackson.dto.RatesInformerJson;
import ru.yandex.searchlib.json.jackson.dto.TrafficInformerJson;
import ru.yandex.searchlib.json.jackson.dto.WeatherInformerJson;

class YandexJacksonInformersDataResponseAdapter implements JsonAdapter<InformersDataResponse> {

    /**
     * Returns null when Rates or its Items list is missing, which makes fromJson drop this
     * informer; an empty Items list still yields an informer with no items.
     */
    @Nullable
    private Informer createRatesInformer(@NonNull RatesInformerJson json) {
        if (json.Rates == null || json.Rates.Items == null) {
            return null;
        }
        ArrayList<RatesInformer.RatesItem> items = new ArrayList<>(json.Rates.Items.size());
        for (RatesInformerJson.RatesItem item : json.Rates.Items) {
            items.add(new RatesInformer.RatesItem(
                    item.Currency, item.Value, item.Trend, item.Format, item.Url));
        }
        return new RatesInformer(json.Id, items);
    }

     /**
      * Fields are filled so that createRatesInformer passes the getTitle, getRate, getDirection,
      * getChange and getUnit values back as the first through fifth RatesItem arguments; keep both
      * methods aligned.
      */
     @NonNull
     private InformerJson createRatesInformerJson(@NonNull RatesInformer informer) {
        RatesInformerJson json = new RatesInformerJson();
        json.Id = informer.getName();

        json.Rates = new RatesInformerJson.Rates();
        json.Rates.Items = new ArrayList<>(informer.getItems().size());
        for (RatesInformer.RatesItem item : informer.getItems()) {
            RatesInformerJson.RatesItem itemJson = new RatesInformerJson.RatesItem();
            itemJson.Currency = item.getTitle();
            itemJson.Format = item.getChange();
            itemJson.Trend = item.getDirection();
            itemJson.Value = item.getRate();
            itemJson.Url = item.getUnit();
            json.Rates.Items.add(itemJson);
        }

        return json;
    }

    /**
     * Returns null without the Info block; the Info fields themselves are passed on even when
     * null.
     */
    @Nullable
    private Informer createTrafficInformer(@NonNull TrafficInformerJson json) {
        if (json.Info == null) {
            return null;
        }
        return new TrafficInformer(
                json.Id, json.Info.Color, json.Info.Value,
                json.Info.Description, json.Info.Url);
    }

    /**
     * Pairs getColor, getLevel, getText and getHint with Color, Value, Description and Url, the
     * fields createTrafficInformer passes in that argument order.
     */
    @NonNull
    private InformerJson createTrafficInformerJson(@NonNull TrafficInformer informer) {
        TrafficInformerJson json = new TrafficInformerJson();
        json.Id = informer.getName();

        TrafficInformerJson.Info info = new TrafficInformerJson.Info();
        info.Color = informer.getColor();
        info.Description = informer.getText();
        info.Value = informer.getLevel();
        info.Url = informer.getHint();
        json.Info = info;

        return json;
    }

    /**
     * Copies the values into a new HashMap, so the DTO does not share the Ttl's own map.
     */
    @NonNull
    private Map<String, Long> createTtlMapForJson(@NonNull Ttl ttl) {
        return new HashMap<>(ttl.getValues());
    }

    /**
     * Only Temperature is required; missing Images gives an empty url list and a missing
     * WeatherCondition leaves iconUrl and hint null.
     */
    @Nullable
    private Informer createWeatherInformer(@NonNull WeatherInformerJson json) {
        if (json.Temperature == null) {
            return null;
        }

        List<String> urls;
        if (json.Images == null || json.Images.Images == null) {
            urls = Collections.emptyList();
        } else {
            urls = new ArrayList<>(json.Images.Images.size());
            for (WeatherInformerJson.Image image : json.Images.Images) {
                urls.add(image.Url);
            }
        }

        String iconUrl = null;
        String hint = null;
        if (json.WeatherCondition != null) {
            // Description feeds iconUrl and Url feeds hint; createWeatherInformerJson writes
            // getIconUrl and getDescription back into these same two fields.
            iconUrl = json.WeatherCondition.Description;
            hint = json.WeatherCondition.Url;
        }

        return new WeatherInformer(
                json.Id,
                new WeatherInformer.Temperature(json.Temperature.Temperature, json.Temperature.Unit),
                urls,
                iconUrl,
                hint);
    }

    @NonNull
    private InformerJson createWeatherInformerJson(@NonNull WeatherInformer informer) {
        WeatherInformerJson json = new WeatherInformerJson();
        json.Id = informer.getName();

        WeatherInformerJson.Temperature temperature = new WeatherInformerJson.Temperature();
        temperature.Temperature = informer.getTemperature().getValue();
        temperature.Unit = informer.getTemperature().getText();
        json.Temperature = temperature;

        // WeatherCondition and Images are always written, even with null values or no urls, so
        // reading back never takes the missing-block paths.
        json.WeatherCondition = new WeatherInformerJson.WeatherCondition();
        json.WeatherCondition.Description = informer.getIconUrl();
        json.WeatherCondition.Url = informer.getDescription();

        WeatherInformerJson.Images images = new WeatherInformerJson.Images();
        images.Images = new ArrayList<>(informer.getUrls().size());

        for (String url : informer.getUrls()) {
            WeatherInformerJson.Image imageJson = new WeatherInformerJson.Image();
            imageJson.Url = url;
            images.Images.add(imageJson);
        }
        json.Images = images;

        return json;
    }

    @Nullable
    @Override
    public InformersDataResponse fromJson(@NonNull InputStream inputStream)
            throws IOException, JsonException {
        InformerResponseJson informerResponseJson = JacksonAdapterInternal.get().parse(inputStream, InformerResponseJson.class);

        // A missing body or Informers list returns null, whereas a list with no usable informer
        // throws below.
        if (informerResponseJson == null || informerResponseJson.Informers == null) {
            return null;
        }

        List<Informer> informers = new ArrayList<>(informerResponseJson.Informers.size());
        for (InformerJson informerJson : informerResponseJson.Informers) {
            if (informerJson == null) {
                continue;
            }
            Informer informer = null;
            // Subtypes other than these three are ignored, as are informers whose create method
            // returns null.
            if (informerJson instanceof TrafficInformerJson) {
                informer = createTrafficInformer((TrafficInformerJson) informerJson);
            } else if (informerJson instanceof WeatherInformerJson) {
                informer = createWeatherInformer((WeatherInformerJson) informerJson);
            } else if (informerJson instanceof RatesInformerJson) {
                informer = createRatesInformer((RatesInformerJson) informerJson);
            }

            if (informer != null) {
                informers.add(informer);
            }
        }

        // For example, a list holding only a traffic DTO without Info ends here with
        // JsonException.
        if (informers.isEmpty()) {
            throw new JsonException("no informers");
        }

        // Without a Ttl map the response gets an empty Ttl; entries are copied one by one.
        Ttl ttl = new Ttl();

        if (informerResponseJson.Ttl != null) {
            for (Map.Entry<String, Long> entry : informerResponseJson.Ttl.entrySet()) {
                ttl.put(entry.getKey(), entry.getValue());
            }
        }

        return InformersDataResponse.create(informers, ttl);
    }

    @Nullable
    @Override
    public String toJson(@NonNull InformersDataResponse dataResponse) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void toJson(@NonNull InformersDataResponse object,
                       @NonNull OutputStream outputStream) throws IOException, JsonException {
        // Adds rates, weather and traffic in that order, each only when present; Ttl stays unset
        // in the DTO when the response has none.
        final InformerResponseJson responseJson = new InformerResponseJson();
        responseJson.Informers = new ArrayList<>();
        if (object.getRates() != null) {
            responseJson.Informers.add(createRatesInformerJson(object.getRates()));
        }
        if (object.getWeather() != null) {
            responseJson.Informers.add(createWeatherInformerJson(object.getWeather()));
        }
        if (object.getTraffic() != null) {
            responseJson.Informers.add(createTrafficInformerJson(object.getTraffic()));
        }
        if (object.getTtl() != null) {
            responseJson.Ttl = createTtlMapForJson(object.getTtl());
        }

        JacksonAdapterInternal.get().write(outputStream, responseJson);
    }
}
