/*
 * Deserializes a thread response object into a TripThreadResponse, which wraps a TripThread
 * together with settings and a discount. read collects every known key into a local, hands
 * tariffs, settings and discount to other readers, and parses stations and facilities itself. It
 * builds the TripThread in a single constructor call once the object is closed, so key order is
 * free. Tariff ids are derived from the parsed tariffs, and the thread is validated before being
 * wrapped. Keys with JSON null values and unknown keys are skipped, leaving the locals at their
 * defaults.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.data.model.Facility;
import ru.yandex.rasp.data.model.RtStation;
import ru.yandex.rasp.data.model.TripThread;
import ru.yandex.rasp.data.model.tariff.TariffInfo;
import ru.yandex.rasp.feature.discount.data.TripDiscountConvertersExtKt;
import ru.yandex.rasp.model.Settings;
import ru.yandex.rasp.model.TripDiscountDto;
import ru.yandex.rasp.model.TripThreadResponse;
import ru.yandex.rasp.util.CollectionUtils;

public class TripThreadResponseTypeAdapter extends TypeAdapter<TripThreadResponse> {
    @Override
    public void write(JsonWriter out, TripThreadResponse value) {
    }

    @Override
    public TripThreadResponse read(JsonReader reader) throws IOException {
        // A JSON null for the whole response yields null, after the token is consumed.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String threadNumber = null;
        String threadTitle = null;
        String threadType = null;
        String threadStartTime = null;
        String threadStartTimeMsk = null;

        String tripDays = null;
        String tripExcept = null;
        String tripStops = null;

        List<TariffInfo> tariffInfos = null;
        String canonicalUid = null;

        List<RtStation> instancesStations = null;
        ArrayList<Facility> facilitiesList = null;

        // Stays false when is_combined is missing or null.
        boolean isCombined = false;

        Settings settings = null;
        TripDiscountDto discount = null;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "type":
                    threadType = reader.nextString();
                    break;
                case "title":
                    threadTitle = reader.nextString();
                    break;
                case "start_time":
                    threadStartTime = reader.nextString();
                    break;
                case "start_time_msk":
                    threadStartTimeMsk = reader.nextString();
                    break;
                case "number":
                    threadNumber = reader.nextString();
                    break;
                case "days":
                    tripDays = reader.nextString();
                    break;
                case "except":
                    tripExcept = reader.nextString();
                    break;
                case "stops":
                    tripStops = reader.nextString();
                    break;
                case "tariffs":
                    // Fresh adapter instances are created per call for tariffs and settings. The
                    // discount helper reads directly from this reader and must consume exactly the
                    // discount value.
                    tariffInfos = new TariffInfoAdapter().readList(reader);
                    break;
                case "facilities":
                    facilitiesList = readFacilities(reader);
                    break;
                case "stations":
                    instancesStations = readStations(reader);
                    break;
                case "canonical_uid":
                    canonicalUid = reader.nextString();
                    break;
                case "is_combined":
                    isCombined = reader.nextBoolean();
                    break;
                case "settings":
                    settings = new SettingsTypeAdapter().read(reader);
                    break;
                case "discount":
                    discount = TripDiscountConvertersExtKt.readTripDiscountDto(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();


        TripThread thread = new TripThread(
                tariffInfos,
                tripDays, tripExcept, isCombined, threadNumber, threadStartTime,
                threadStartTimeMsk, tripStops, threadTitle,
                threadType, instancesStations, null, canonicalUid,
                facilitiesList);
        // Tariff ids are derived from the parsed tariff list rather than read from JSON, so they
        // are null when tariffs are missing, null or empty.
        thread.setTariffIds(extractTariffIds(tariffInfos));
        // Only the thread is validated; settings and discount are passed on as read and may be
        // null.
        DataValidator.validateTripThread(thread);

        return new TripThreadResponse(thread, settings, discount);
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it returns the list
     * CollectionUtils.map builds from TariffInfo::getTariffId.
     */
    private List extractTariffIds(List<TariffInfo> tariffInfos) {
        if (tariffInfos == null || tariffInfos.isEmpty()) {
            return null;
        }
        return CollectionUtils.map(tariffInfos, TariffInfo::getTariffId);
    }

    /**
     * Null array entries are dropped, so the list may be shorter than the JSON array.
     */
    private List<RtStation> readStations(JsonReader reader) throws IOException {
        List<RtStation> stations = new ArrayList<>();
        reader.beginArray();

        while (reader.hasNext()) {
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            stations.add(readStation(reader));
        }
        reader.endArray();
        return stations;
    }

    /**
     * Arrival and departure are ints that default to -1 when missing or null. The local-time
     * strings, esr, platform and titles default to null, and both flags to false. The station is
     * built only once the object ends.
     */
    private RtStation readStation(JsonReader reader) throws IOException {
        int arrival = -1;
        int departure = -1;

        String arrivalLocal = null;
        String departureLocal = null;
        String esr = null;
        String platform = null;
        String stationTitle = null;
        String popularTitle = null;

        boolean isCombined = false;
        boolean noStop = false;

        RtStation.State state = null;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {

                case "arrival":
                    arrival = reader.nextInt();
                    break;
                case "arrival_local":
                    arrivalLocal = reader.nextString();
                    break;
                case "departure":
                    departure = reader.nextInt();
                    break;
                case "departure_local":
                    departureLocal = reader.nextString();
                    break;
                case "esr":
                    esr = reader.nextString();
                    break;
                case "platform":
                    platform = reader.nextString();
                    break;
                case "title":
                    stationTitle = reader.nextString();
                    break;
                case "popular_title":
                    popularTitle = reader.nextString();
                    break;
                case "is_combined":
                    isCombined = reader.nextBoolean();
                    break;
                case "no_stop":
                    noStop = reader.nextBoolean();
                    break;
                case "state":
                    // State is optional and stays null when absent.
                    state = readState(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return new RtStation(arrival, arrivalLocal, departure, departureLocal, esr,
                platform, stationTitle, popularTitle,
                isCombined, noStop, state);
    }

    /**
     * key defaults to "unknown" when missing or null, and either state info may stay null.
     */
    private RtStation.State readState(JsonReader reader) throws IOException {
        RtStation.StateInfo arrival = null;
        RtStation.StateInfo departure = null;
        String key = "unknown";

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "arrival":
                    arrival = readStateInfo(reader);
                    break;
                case "departure":
                    departure = readStateInfo(reader);
                    break;
                case "key":
                    key = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return new RtStation.State(arrival, departure, key);
    }

    /**
     * type defaults to "unknown". The minute bounds are boxed, so a missing value stays null
     * instead of being confused with 0.
     */
    private RtStation.StateInfo readStateInfo(JsonReader reader) throws IOException {
        String type = "unknown";
        String time = null;
        Integer minutesFrom = null;
        Integer minutesTo = null;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "type":
                    type = reader.nextString();
                    break;
                // The fact_time key is stored as the info's time.
                case "fact_time":
                    time = reader.nextString();
                    break;
                case "minutes_from":
                    minutesFrom = reader.nextInt();
                    break;
                case "minutes_to":
                    minutesTo = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return new RtStation.StateInfo(type, time, minutesFrom, minutesTo);
    }

    /**
     * Same shape as the facilities reader in the segment adapter: each non-null element yields a
     * Facility built from title and code, and either may be null.
     */
    private ArrayList<Facility> readFacilities(JsonReader reader) throws IOException {
        ArrayList<Facility> facilities = new ArrayList<>();

        reader.beginArray();
        while (reader.hasNext()) {
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            reader.beginObject();

            String facilityName = null;
            String facilityCode = null;

            while (reader.hasNext()) {
                String facilityItemName = reader.nextName();
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }
                switch (facilityItemName) {
                    case "title":
                        facilityName = reader.nextString();
                        break;
                    case "code":
                        facilityCode = reader.nextString();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }

            reader.endObject();
            facilities.add(new Facility(facilityName, facilityCode));

        }
        reader.endArray();
        return facilities;
    }
}
