/*
 * Deserializes a trip segment JSON object into a TripSegment by streaming through it with a
 * JsonReader, using one private reader per nested object or array. read walks the top-level keys
 * and hands thread, departure, arrival, tariff, selling_info and train_tariffs to helpers that
 * write straight into the segment. For a nested segments array it recurses. When that array is
 * non-empty, the segment becomes a composite transfer whose endpoints come from its first and last
 * children. Every object loop skips keys whose value is JSON null and skips unknown keys, so
 * absent or null fields leave the segment's defaults in place.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.yandex.rasp.data.model.AccessorySellingInfo;
import ru.yandex.rasp.data.model.Facility;
import ru.yandex.rasp.data.model.SellingInfo;
import ru.yandex.rasp.data.model.Subtype;
import ru.yandex.rasp.data.model.SuburbanSellingType;
import ru.yandex.rasp.data.model.TicketTariff;
import ru.yandex.rasp.data.model.TrainTariff;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.model.CancelledSegmentsResponse;
import ru.yandex.rasp.model.TripSegmentMapper;

public class TripSegmentTypeAdapter extends TypeAdapter<TripSegment> {

    /**
     * One state reader, shared by readArrival and readDeparture for every segment this adapter
     * reads, including nested child segments.
     */
    private TrainStateTypeAdapter trainStateAdapter = new TrainStateTypeAdapter();

    @Override
    public TripSegment read(JsonReader in) throws IOException {
        // A JSON null in place of the whole object yields null. The null token must still be
        // consumed so the reader stays positioned for the caller.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        TripSegment segment = new TripSegment();

        // Raw list of child segments. It stays null unless a non-null segments array appears, and
        // that decides below whether this segment is a transfer.
        List segments = null;

        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // Null values are consumed and ignored before the switch. No setter is called with
            // null, and typed reads such as nextInt or nextBoolean never meet a null token.
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "segments":
                    // Recursive: each element is read with this same read method, so every child
                    // is fully built and validated before the parent is assembled.
                    segments = readSegments(in);
                    break;
                case "duration":
                    int duration = in.nextInt();
                    segment.setDuration(duration);
                    break;
                case "days":
                    String days = in.nextString();
                    segment.setDays(days);
                    break;
                case "transfer_points":
                    List transferPoints = readTransferPoints(in);
                    segment.setTransferPoints(transferPoints);
                    break;
                case "selling_tariffs_ids":
                    List sellingTariffIds = readLongList(in);
                    segment.setSellingTariffIds(sellingTariffIds);
                    break;
                case "tariffs_ids":
                    List tariffIds = readLongList(in);
                    segment.setTariffIds(tariffIds);
                    break;
                case "stops":
                    String stops = in.nextString();
                    segment.setStops(stops);
                    break;
                case "thread":
                    // readThread may set uid and title here, but for a transfer both are
                    // overwritten after the loop.
                    readThread(in, segment);
                    break;
                case "tariff":
                    readTariff(in, segment);
                    break;
                case "train_tariffs":
                    readTrainTariffs(in, segment);
                    break;
                case "train_keys":
                    List trainKeys = readStringList(in);
                    segment.setTrainKeys(trainKeys);
                    break;
                case "except":
                    String except = in.nextString();
                    segment.setExcept(except);
                    break;
                case "is_transfer":
                    boolean isTransfer = in.nextBoolean();
                    segment.setTransfer(isTransfer);
                    break;
                case "selling_info":
                    SellingInfo sellingInfo = readSellingInfo(in);
                    segment.setSellingInfo(sellingInfo);
                    break;
                case "departure":
                    readDeparture(in, segment);
                    break;
                case "arrival":
                    readArrival(in, segment);
                    break;
                // skipValue discards the whole value, including nested objects or arrays, which
                // keeps the reader in step for the next key.
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        // Composition runs only after the whole object is read, so key order does not matter.
        // Values copied from the children override any departure, arrival or thread data given at
        // the top level. An empty array leaves the segment as an ordinary one.
        if (segments != null && !segments.isEmpty()) {
            TripSegment startTrip = (TripSegment) segments.get(0);
            TripSegment endTrip = (TripSegment) segments.get(segments.size() - 1);

            // Example: duration 95 and a first child uid of "abc" give "start(95):abc". The
            // duration is whatever getDuration returns, so a uid is built even when the duration
            // key was missing.
            segment.setUid("start(" + segment.getDuration() + "):" + startTrip.getUid());
            segment.setTitle("Transfer");

            // The departure side (thread start, station, times, platform and both station states)
            // comes from the first child, and the arrival side from the last. With a single child,
            // both sides come from the same segment.
            segment.setThreadStartTime(startTrip.getThreadStartTime());

            segment.setFrom(startTrip.getFrom());
            segment.setDeparture(startTrip.getDeparture());
            segment.setDepartureUtc(startTrip.getDepartureUtc());
            segment.setDepartureStArrivalState(startTrip.getDepartureStArrivalState());
            segment.setDepartureStDepartureState(startTrip.getDepartureStDepartureState());
            segment.setDeparturePlatform(startTrip.getDeparturePlatform());

            segment.setTo(endTrip.getTo());
            segment.setArrival(endTrip.getArrival());
            segment.setArrivalUtc(endTrip.getArrivalUtc());
            segment.setArrivalStArrivalState(endTrip.getArrivalStArrivalState());
            segment.setArrivalStDepartureState(endTrip.getArrivalStDepartureState());
            segment.setArrivalPlatform(endTrip.getArrivalPlatform());

            // Children point back at the composite uid, so the uid must be set before this loop,
            // as it is above.
            for (TripSegment trip : (List<TripSegment>) segments) {
                trip.setParentUid(segment.getUid());
            }

            segment.setTransferSegments(segments);
        }

        // Validation sees the finished segment, with any composite transfer fields already filled
        // in.
        DataValidator.validateTripSegment(segment);

        return segment;
    }

    /**
     * Null entries are skipped instead of passed to read, which would return null into the list.
     * The list therefore holds only TripSegment objects.
     */
    private List readSegments(JsonReader in) throws IOException {
        List segments = new ArrayList();

        in.beginArray();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }

            TripSegment segment = read(in);
            segments.add(segment);
        }
        in.endArray();

        return segments;
    }

    /**
     * Fills the arrival side: station goes to To, time and time_utc go to the arrival times, and
     * state is delegated to the shared state adapter.
     */
    private void readArrival(JsonReader in, TripSegment segment) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "platform":
                    String platform = in.nextString();
                    segment.setArrivalPlatform(platform);
                    break;
                case "station":
                    String station = in.nextString();
                    segment.setTo(station);
                    break;
                case "time_utc":
                    String timeUtc = in.nextString();
                    segment.setArrivalUtc(timeUtc);
                    break;
                case "time":
                    String time = in.nextString();
                    segment.setArrival(time);
                    break;
                case "state":
                    // This stores only the arrival-side arrival state. readDeparture stores only
                    // the departure-side departure state, and the two other state fields are set
                    // only when read copies them from child segments.
                    segment.setArrivalStArrivalState(trainStateAdapter.read(in));
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

    /**
     * Mirror of readArrival for the departure side: station goes to From, and the times and
     * platform go to the departure fields.
     */
    private void readDeparture(JsonReader in, TripSegment segment) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "platform":
                    String depPlatform = in.nextString();
                    segment.setDeparturePlatform(depPlatform);
                    break;
                case "station":
                    String from = in.nextString();
                    segment.setFrom(from);
                    break;
                case "time_utc":
                    String depTimeUtc = in.nextString();
                    segment.setDepartureUtc(depTimeUtc);
                    break;
                case "time":
                    String depTime = in.nextString();
                    segment.setDeparture(depTime);
                    break;
                case "state":
                    segment.setDepartureStDepartureState(trainStateAdapter.read(in));
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

    /**
     * Tariffs are buffered as generic JsonElements because the type key may come after tariffs in
     * the object. Conversion waits until the whole object is read and the type is known.
     */
    private SellingInfo readSellingInfo(JsonReader in) throws IOException {
        SellingInfo sellingInfo = new SellingInfo();

        // Starts empty, so a missing or null tariffs key still gives convertTariffs a list to
        // iterate.
        List tariffs = new ArrayList();
        String type = null;
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "type":
                    type = in.nextString();
                    break;
                case "tariffs":
                    tariffs = readJsonElementList(in);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        // The type is set by name and read back as an enum through getType. Only TRAIN triggers
        // conversion; for any other type the buffered tariffs are dropped and the SellingInfo
        // carries only its type.
        sellingInfo.setTypeName(type);
        SuburbanSellingType sellingType = sellingInfo.getType();
        if (sellingType == SuburbanSellingType.TRAIN) {
            List<TrainTariff> trainTariffs = this.<TrainTariff>convertTariffs(TrainTariff.class, tariffs);
            sellingInfo.setTrainTariffs(trainTariffs);
        }

        return sellingInfo;
    }

    /**
     * Maps each buffered element to clazz with a plain Gson instance. It keeps only non-null
     * results whose isValid returns true, so invalid tariffs disappear silently and the result may
     * be shorter than the input, or empty.
     */
    private <T extends TicketTariff> List<T> convertTariffs(Class<T> clazz, List<JsonElement> tariffs) {
        List<T> trainTariffs = new ArrayList<>(tariffs.size());
        Gson gson = new Gson();
        for (JsonElement tariff : tariffs) {
            T trainTariff = gson.fromJson(tariff, clazz);
            if (trainTariff != null && trainTariff.isValid()) {
                trainTariffs.add(trainTariff);
            }
        }
        return trainTariffs;
    }

    /**
     * Every array element is kept, nulls included as JsonNull, so this list has the same length as
     * the JSON array.
     */
    private List readJsonElementList(JsonReader in) throws IOException {
        List gsonList = new ArrayList();
        in.beginArray();
        while (in.hasNext()) {
            JsonElement element = readJsonElement(in);
            gsonList.add(element);
        }
        in.endArray();
        return gsonList;
    }

    /**
     * Builds a JsonElement tree from the stream, recursing into nested objects key by key.
     */
    private JsonElement readJsonElement(JsonReader in) throws IOException {
        switch (in.peek()) {
            case STRING:
                return new JsonPrimitive(in.nextString());
            // Numbers are kept as their text inside a LazilyParsedNumber, so no precision is lost
            // before Gson maps them onto the tariff class's field types.
            case NUMBER:
                String number = in.nextString();
                return new JsonPrimitive(new LazilyParsedNumber(number));
            case BOOLEAN:
                return new JsonPrimitive(in.nextBoolean());
            case NULL:
                in.nextNull();
                return JsonNull.INSTANCE;
            case BEGIN_OBJECT:
                JsonObject object = new JsonObject();
                in.beginObject();
                while (in.hasNext()) {
                    object.add(in.nextName(), readJsonElement(in));
                }
                in.endObject();
                return object;
            // Only the token kinds above are handled. Any other token, such as the start of an
            // array, throws IllegalArgumentException and aborts the whole read.
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Reads the segment's single price from its value and currency keys; other keys are skipped.
     */
    private void readTariff(JsonReader in, TripSegment segment) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "value":
                    double d = in.nextDouble();
                    // BigDecimal.valueOf uses the double's shortest decimal form, so 12.5 becomes
                    // 12.5 rather than a long binary expansion. The value has already passed
                    // through a double, so digits beyond double precision are rounded.
                    segment.setTariff(BigDecimal.valueOf(d));
                    break;
                case "currency":
                    String currency = in.nextString();
                    segment.setCurrency(currency);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

    /**
     * Train tariffs from this key go into an AccessorySellingInfo, kept apart from the SellingInfo
     * built from selling_info. An empty array still sets an AccessorySellingInfo, with an empty
     * list.
     */
    private void readTrainTariffs(JsonReader in, TripSegment segment) throws IOException {
        List<TrainTariff> tariffs = new ArrayList<>();

        AccessorySellingInfo sellingInfo = new AccessorySellingInfo();
        in.beginArray();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            tariffs.add(readTrainTariff(in));
        }
        in.endArray();
        sellingInfo.setTrainTariffs(tariffs);
        segment.setAccessorySellingInfo(sellingInfo);
    }

    /**
     * Collects the fields into locals and builds the tariff only once the object ends, so key
     * order is free.
     */
    private TrainTariff readTrainTariff(JsonReader in) throws IOException {
        String className = null;
        // Seats and value default to -1 when their key is missing or null, and the string fields
        // default to null.
        int seats = -1;
        String tariffClass = null;
        double value = -1;
        String currency = null;
        String orderUrl = null;

        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "class_name":
                    className = in.nextString();
                    break;
                case "seats":
                    seats = in.nextInt();
                    break;
                case "class":
                    tariffClass = in.nextString();
                    break;
                case "value":
                    value = in.nextDouble();
                    break;
                case "currency":
                    currency = in.nextString();
                    break;
                case "order_url":
                    orderUrl = in.nextString();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        return new TrainTariff(seats, className, currency, orderUrl, tariffClass, value);
    }

    /**
     * Reads the thread block: identity and title fields, the cancellation flag, transport details,
     * facilities and cancelled segments, all written straight into the segment.
     */
    private void readThread(JsonReader in, TripSegment segment) throws IOException {
        // Created once per call and used only for the cancelled_segments array.
        Gson gson = new Gson();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "uid":
                    segment.setUid(in.nextString());
                    break;
                case "number":
                    segment.setNumber(in.nextString());
                    break;
                case "title":
                    segment.setTitle(in.nextString());
                    break;
                case "title_short":
                    segment.setTitleShort(in.nextString());
                    break;
                case "canonical_uid":
                    segment.setCanonicalUid(in.nextString());
                    break;
                case "start_time":
                    segment.setThreadStartTime(in.nextString());
                    break;
                case "cancelled":
                    segment.setCancelled(in.nextBoolean());
                    break;
                case "transport":
                    readTransport(in, segment);
                    break;
                case "facilities":
                    segment.setFacilities(readFacilities(in));
                    break;
                case "cancelled_segments":
                    // Gson parses the whole array directly from this reader, consuming the value.
                    // The array is wrapped as a list and handed to TripSegmentMapper.
                    segment.setCancelledSegmentInfoList(TripSegmentMapper.mapToCancelledSegmentInfo(
                            Arrays.asList((CancelledSegmentsResponse[]) gson.fromJson(in, CancelledSegmentsResponse[].class))));
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

    /**
     * Each non-null element is read as an object with title and code. Either may be null in the
     * resulting Facility if missing, and the element is still added when both are.
     */
    private ArrayList<Facility> readFacilities(JsonReader in) throws IOException {
        ArrayList<Facility> facilities = new ArrayList<>();

        in.beginArray();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            in.beginObject();
            String name = null;
            String code = null;
            while (in.hasNext()) {
                String jsonName = in.nextName();
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                if (jsonName.equals("title")) {
                    name = in.nextString();
                } else if (jsonName.equals("code")) {
                    code = in.nextString();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            facilities.add(new Facility(name, code));
        }
        in.endArray();
        return facilities;
    }

    /**
     * Only subtype and express_type are read from the transport object; every other key is
     * skipped.
     */
    private void readTransport(JsonReader in, TripSegment segment) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "subtype":
                    segment.setSubtype(readSubtype(in));
                    break;
                case "express_type":
                    segment.setExpressType(in.nextString());
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }

    /**
     * Returns a new Subtype even for an empty object, leaving code, title and color unset.
     */
    private Subtype readSubtype(JsonReader in) throws IOException {
        Subtype subtype = new Subtype();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "code":
                    subtype.setCode(in.nextString());
                    break;
                case "title":
                    subtype.setTitle(in.nextString());
                    break;
                case "color":
                    subtype.setColor(in.nextString());
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return subtype;
    }

    /**
     * Each non-null element becomes a TransferPoint that holds only its title.
     */
    private List readTransferPoints(JsonReader in) throws IOException {
        List transferPoints = new ArrayList();

        in.beginArray();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            in.beginObject();
            // The title defaults to an empty string, so a point without a usable title is still
            // added.
            String title = "";
            while (in.hasNext()) {
                String name = in.nextName();
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (name) {
                    case "title":
                        title = in.nextString();
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            transferPoints.add(new TripSegment.TransferPoint(title));

        }
        in.endArray();

        return transferPoints;
    }

    /**
     * Null entries are dropped, so the list may be shorter than the array. Values are stored as
     * boxed Longs in a raw List.
     */
    private List readLongList(JsonReader in) throws IOException {
        List res = new ArrayList();

        in.beginArray();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            res.add(in.nextLong());
        }
        in.endArray();

        return res;
    }

    /**
     * Same null skipping as readLongList, applied to strings.
     */
    private List readStringList(JsonReader in) throws IOException {
        List res = new ArrayList();

        in.beginArray();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            res.add(in.nextString());
        }
        in.endArray();

        return res;
    }

    @Override
    public void write(JsonWriter out, TripSegment value) {

    }
}
