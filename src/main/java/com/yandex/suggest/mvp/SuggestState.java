/*
 * Mutable settings bag for a suggest session: user identity, location, region and language, search
 * context, history flags, feature configurations, a source label and free-form extra parameters.
 * Most setters return this so calls can be chained, and several of them log the new value. A copy
 * constructor duplicates a state, and the Parcelable implementation writes every field and reads
 * it back in one fixed order, so writeToParcel and the Parcel constructor must always change
 * together.
 */
package com.yandex.suggest.mvp;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SearchContext;
import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.ads.AdsConfiguration;
import com.yandex.suggest.div.DivConfiguration;
import com.yandex.suggest.enrichmentcontext.EnrichmentContextConfiguration;
import com.yandex.suggest.fact.FactConfiguration;
import com.yandex.suggest.helpers.ParcelHelper;
import com.yandex.suggest.omniurl.OmniUrl;
import com.yandex.suggest.richnav.RichNavsConfiguration;
import com.yandex.suggest.turbo.TurboAppConfiguration;
import com.yandex.suggest.utils.Log;
import com.yandex.suggest.word.WordConfiguration;

import java.util.HashMap;
import java.util.Map;

public class SuggestState implements Parcelable {

    @Nullable
    private String sessionId;

    @NonNull
    private UserIdentity identity;

    @Nullable
    private Double latitude;
    @Nullable
    private Double longitude;

    @Nullable
    private Integer regionId;
    @Nullable
    private String langId;

    @Nullable
    private SearchContext searchContext;

    private int textSuggestsMaxCount;
    private boolean sessionStarted;
    private boolean writeSearchHistory;
    private boolean showSearchHistory;
    @Nullable
    private String experimentString;

    @Nullable
    private String prevPrefetchQuery;
    @Nullable
    private String prevUserQuery;
    @NonNull
    private AdsConfiguration adsConfiguration;
    @NonNull
    private RichNavsConfiguration richNavsConfiguration;
    @NonNull
    private FactConfiguration factConfiguration;
    @NonNull
    private TurboAppConfiguration turboAppConfiguration;

    @Nullable
    private OmniUrl omniUrl;

    private int suggestFilterMode;

    @NonNull
    private DivConfiguration divConfiguration;

    @NonNull
    private WordConfiguration wordConfiguration;

    @NonNull
    private EnrichmentContextConfiguration enrichmentContextConfiguration;

    @NonNull
    private String source;

    private boolean suggestEnabled = true;

    /**
     * Final and created with the object, so both the copy constructor and the Parcel constructor
     * fill this same map instead of replacing it.
     */
    @NonNull
    private final Map<String, String> extraParams = new HashMap<>();

    public SuggestState() {
        identity = new UserIdentity.Builder().build();
        adsConfiguration = AdsConfiguration.DEFAULT;
        richNavsConfiguration = RichNavsConfiguration.DEFAULT;
        factConfiguration = FactConfiguration.DEFAULT;
        turboAppConfiguration = TurboAppConfiguration.DEFAULT;
        divConfiguration = DivConfiguration.DEFAULT;
        wordConfiguration = WordConfiguration.DEFAULT;
        enrichmentContextConfiguration = EnrichmentContextConfiguration.DEFAULT;
        source = "default";
    }


    public SuggestState(@NonNull final SuggestState state) {
        // Identity is rebuilt through its builder rather than assigned; the configuration objects,
        // search context and omni URL below are assigned by reference, so both states hold the
        // same instances.
        identity = UserIdentity.Builder.from(state.identity).build();
        sessionId = state.sessionId;

        latitude = state.latitude;
        longitude = state.longitude;
        regionId = state.regionId;
        langId = state.langId;

        searchContext = state.searchContext;

        sessionStarted = state.sessionStarted;
        textSuggestsMaxCount = state.textSuggestsMaxCount;

        writeSearchHistory = state.writeSearchHistory;

        showSearchHistory = state.showSearchHistory;
        experimentString = state.experimentString;

        prevPrefetchQuery = state.prevPrefetchQuery;
        prevUserQuery = state.prevUserQuery;

        richNavsConfiguration = state.richNavsConfiguration;
        adsConfiguration = state.adsConfiguration;
        factConfiguration = state.factConfiguration;
        turboAppConfiguration = state.turboAppConfiguration;

        omniUrl = state.omniUrl;
        suggestFilterMode = state.suggestFilterMode;
        divConfiguration = state.divConfiguration;
        wordConfiguration = state.wordConfiguration;
        enrichmentContextConfiguration = state.enrichmentContextConfiguration;
        source = state.source;
        suggestEnabled = state.suggestEnabled;
        // Copies the entries into this state's own map, so putting a key into one state's map
        // afterwards leaves the other map untouched.
        extraParams.putAll(state.extraParams);
    }

    @Deprecated
    public boolean isFactEnabled() {
        // Kept for older callers; it reports the fact configuration's history setting and has no
        // field of its own.
        return factConfiguration.getHistory();
    }

    public boolean isShowSearchHistory() {
        return this.showSearchHistory;
    }

    @Deprecated
    public boolean isWordFlag() {
        return wordConfiguration.isSearchEnabled();
    }

    @Deprecated
    @NonNull
    public SuggestState setWordFlag(final boolean wordFlag) {
        // Rebuilds the word configuration from the current one and changes only search-enabled, so
        // its other settings carry over.
        wordConfiguration = WordConfiguration
                .toBuilder(wordConfiguration)
                .setSearchEnabled(wordFlag)
                .build();
        return this;
    }

    @NonNull
    public SuggestState setWordConfiguration(@NonNull final WordConfiguration wordConfiguration) {
        this.wordConfiguration = wordConfiguration;
        return this;
    }

    @NonNull
    public SuggestState setWriteSearchHistory(final boolean writeSearchHistory) {
        this.writeSearchHistory = writeSearchHistory;
        return this;
    }

    public int getSuggestFilterMode() {
        return suggestFilterMode;
    }

    public int getTextSuggestsMaxCount() {
        return this.textSuggestsMaxCount;
    }

    @NonNull
    public TurboAppConfiguration getTurboAppConfiguration() {
        return turboAppConfiguration;
    }

    @NonNull
    public UserIdentity getUserIdentity() {
        return identity;
    }

    @Nullable
    public String getUuid() {
        // The uuid, OAuth token, Yandex UID, device id and passport UID getters all read from the
        // current identity object, so any setter that replaces identity changes what they return.
        return identity.uuid;
    }

    @NonNull
    public String getSource() {
        return source;
    }

    @NonNull
    public WordConfiguration getWordConfiguration() {
        return wordConfiguration;
    }

    public boolean isWriteSearchHistory() {
        return this.writeSearchHistory;
    }

    @Nullable
    public String getOAuthToken() {
        return identity.oAuthToken;
    }

    @Nullable
    public String getYandexUid() {
        return identity.yandexUidCookie;
    }

    public boolean isSuggestEnabled() {
        return suggestEnabled;
    }

    @NonNull
    public SuggestState setSuggestEnabled(final boolean suggestEnabled) {
        this.suggestEnabled = suggestEnabled;
        return this;
    }

    @NonNull
    public Map<String, String> getExtraParams() {
        // Returns the live map rather than a copy, so a caller's changes alter this state directly
        // and also what writeToParcel writes.
        return extraParams;
    }

    @NonNull
    public SuggestState setExtraParam(@NonNull final String key, @NonNull final String value) {
        // A key that is already present has its value replaced.
        extraParams.put(key, value);
        return this;
    }

    public boolean isSessionStarted() {
        return sessionStarted;
    }

    @NonNull
    public SuggestState setAdsConfiguration(@NonNull final AdsConfiguration adsConfiguration) {
        // Checking Log.isEnabled first avoids building the concatenated message when logging is
        // off.
        if (Log.isEnabled()) {
            Log.log("[SSDK:SuggestState]", "STATE: adsConfiguration = '" + adsConfiguration + "'");
        }
        this.adsConfiguration = adsConfiguration;
        return this;
    }

    @NonNull
    public SuggestState setDeviceId(@Nullable String deviceId) {
        Log.logWithArg("[SSDK:SuggestState]", "STATE: deviceId = '%s'", deviceId);

        // Replaces identity with a new object built from the current one through its builder, with
        // only the device id set. setOAuthToken and setUuid follow the same pattern.
        identity = UserIdentity.Builder.from(identity).setDeviceId(deviceId).build();
        return this;
    }

    @NonNull
    public SuggestState setDivConfiguration(@NonNull final DivConfiguration divConfiguration) {
        this.divConfiguration = divConfiguration;
        return this;
    }

    @NonNull
    public SuggestState setEnrichmentContextConfiguration(@NonNull final EnrichmentContextConfiguration enrichmentContextConfiguration) {
        this.enrichmentContextConfiguration = enrichmentContextConfiguration;
        return this;
    }

    @NonNull
    public SuggestState setFactConfiguration(@NonNull final FactConfiguration factConfiguration) {
        this.factConfiguration = factConfiguration;
        return this;
    }

    @NonNull
    public SuggestState setCoordinates(double latitude, double longitude) {
        // The doubles are autoboxed, so after this call getLatitude and getLongitude return
        // non-null values; this class has no setter that sets them back to null.
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    @NonNull
    public SuggestState setOAuthToken(@Nullable String oAuthToken, @Nullable String passportUid) {
        // the token itself is never written to the log
        Log.logWithArgs("[SSDK:SuggestState]", "STATE: oAuthToken = '%s uid = '%s'",
                oAuthToken != null ? "<hidden>" : null, passportUid);

        identity = UserIdentity.Builder.from(identity).setOAuthTokenAndPassportUid(oAuthToken, passportUid).build();
        return this;
    }

    /**
     * Unlike the other setters it returns nothing, so it cannot be chained.
     */
    public void setOmniUrl(@Nullable OmniUrl url) {
        this.omniUrl = url;
    }

    @NonNull
    public SuggestState setPrevPrefetchQuery(@Nullable String prevPrefetchQuery) {
        this.prevPrefetchQuery = prevPrefetchQuery;
        return this;
    }

    @NonNull
    public AdsConfiguration getAdsConfiguration() {
        return adsConfiguration;
    }

    @NonNull
    public SuggestState setPrevUserQuery(@Nullable String prevUserQuery) {
        this.prevUserQuery = prevUserQuery;
        return this;
    }

    @Nullable
    public String getDeviceId() {
        return identity.deviceId;
    }

    @NonNull
    public SuggestState setRegionId(@Nullable Integer regionId) {
        this.regionId = regionId;
        return this;
    }

    @NonNull
    public DivConfiguration getDivConfiguration() {
        return divConfiguration;
    }

    @NonNull
    public SuggestState setRichNavsConfiguration(@NonNull final RichNavsConfiguration richNavsConfiguration) {
        if (Log.isEnabled()) {
            Log.log("[SSDK:SuggestState]", "STATE: richNavsConfiguration = '" + richNavsConfiguration + "'");
        }
        this.richNavsConfiguration = richNavsConfiguration;
        return this;
    }

    @NonNull
    public EnrichmentContextConfiguration getEnrichmentContextConfiguration() {
        return enrichmentContextConfiguration;
    }

    @Nullable
    public String getExperimentString() {
        return experimentString;
    }

    @NonNull
    public FactConfiguration getFactConfiguration() {
        return factConfiguration;
    }

    @NonNull
    public SuggestState setSearchContext(@Nullable SearchContext searchContext) {
        if (Log.isEnabled()) {
            if (searchContext != null) {
                Log.log("[SSDK:SuggestState]", "Context set to '" + searchContext.getQueryText() + "'");
            } else {
                Log.log("[SSDK:SuggestState]", "Search context set to null");
            }

        }
        this.searchContext = searchContext;
        return this;
    }

    @Nullable
    public String getLangId() {
        return langId;
    }

    @Nullable
    public Double getLatitude() {
        return latitude;
    }

    @Nullable
    public Double getLongitude() {
        return longitude;
    }

    @NonNull
    public SuggestState setSessionId(@NonNull String sessionId) {
        if (Log.isEnabled()) {
            Log.log("[SSDK:SuggestState]", "Is started session = " + sessionId);
        }
        this.sessionId = sessionId;
        return this;
    }

    @Nullable
    public String getAuthToken() {
        // Same value as getOAuthToken.
        return identity.oAuthToken;
    }

    @Nullable
    public String getUid() {
        // Returns the passport UID stored in the identity by setOAuthToken, not the Yandex UID
        // cookie.
        return identity.passportUid;
    }

    @NonNull
    public SuggestState setSessionStarted(boolean sessionStarted) {
        if (Log.isEnabled()) {
            Log.log("[SSDK:SuggestState]", "Is started session = " + sessionStarted);
        }
        this.sessionStarted = sessionStarted;
        return this;
    }

    @Nullable
    public Integer getRegionId() {
        return regionId;
    }

    @NonNull
    public RichNavsConfiguration getRichNavsConfiguration() {
        return richNavsConfiguration;
    }

    @NonNull
    public SuggestState setShowSearchHistory(final boolean showSearchHistory) {
        this.showSearchHistory = showSearchHistory;
        return this;
    }

    @Nullable
    public SearchContext getSearchContext() {
        return searchContext;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        return "SuggestState{" +
                "mSessionId='" + sessionId + '\'' +
                ", mUserIdentity=" + identity +
                ", mLatitude=" + latitude +
                ", mLongitude=" + longitude +
                ", mRegionId=" + regionId +
                ", mLangId='" + langId + '\'' +
                ", mSearchContext=" + searchContext +
                ", mTextSuggestsMaxCount=" + textSuggestsMaxCount +
                ", mSessionStarted=" + sessionStarted +
                ", mWriteSearchHistory=" + writeSearchHistory +
                ", mShowSearchHistory=" + showSearchHistory +
                ", mExperimentString='" + experimentString + '\'' +
                ", mPrevPrefetchQuery='" + prevPrefetchQuery + '\'' +
                ", mPrevUserQuery='" + prevUserQuery + '\'' +
                ", mAdsConfiguration=" + adsConfiguration +
                ", mRichNavsConfiguration=" + richNavsConfiguration +
                ", mFactConfiguration=" + factConfiguration +
                ", mDivConfiguration=" + divConfiguration +
                ", mWordConfiguration=" + wordConfiguration +
                ", mEnrichmentContextConfiguration=" + enrichmentContextConfiguration +
                ", mOmniUrl=" + omniUrl +
                ", mSuggestFilterMode=" + suggestFilterMode +
                '}';
    }

    @NonNull
    public SuggestState setTextSuggestsMaxCount(@IntRange(from = 0) final int textSuggestsMaxCount) {
        // The @IntRange annotation only informs lint; a negative value is stored unchanged.
        this.textSuggestsMaxCount = textSuggestsMaxCount;
        return this;
    }

    @NonNull
    public SuggestState setTurboAppConfiguration(@NonNull final TurboAppConfiguration turboAppConfiguration) {
        this.turboAppConfiguration = turboAppConfiguration;
        return this;
    }

    @NonNull
    public SuggestState setUserIdentity(@NonNull final UserIdentity identity) {
        // Stores the given identity object itself, so later changes made through it are seen here.
        this.identity = identity;
        return this;
    }

    @NonNull
    public SuggestState setUuid(@Nullable String uuid) {
        Log.logWithArg("[SSDK:SuggestState]", "STATE: uuid = '%s'", uuid);

        identity = UserIdentity.Builder.from(identity).setUuid(uuid).build();
        return this;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeValue is used for the boxed numbers because it records null, which writeInt or
        // writeDouble cannot represent; the Parcel constructor reads them back in the same order
        // with readValue.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(regionId);

        dest.writeString(langId);
        // Nullable parcelables such as search context and omni URL can be written as null, and the
        // matching readParcelable returns null.
        dest.writeParcelable(searchContext, flags);

        ParcelHelper.writeBoolean(dest, sessionStarted);
        dest.writeInt(textSuggestsMaxCount);
        ParcelHelper.writeBoolean(dest, writeSearchHistory);
        ParcelHelper.writeBoolean(dest, showSearchHistory);
        dest.writeString(experimentString);
        // Identity is written in the middle of the flags and strings, so it must be read back at
        // exactly this point.
        dest.writeParcelable(identity, flags);
        dest.writeString(prevPrefetchQuery);
        dest.writeString(prevUserQuery);
        dest.writeString(sessionId);

        // Configurations are written in the order rich navs, ads, fact, turbo app; note this
        // differs from the order of the field declarations, and the reader follows this one.
        dest.writeParcelable(richNavsConfiguration, flags);
        dest.writeParcelable(adsConfiguration, flags);
        dest.writeParcelable(factConfiguration, flags);
        dest.writeParcelable(turboAppConfiguration, flags);
        dest.writeParcelable(omniUrl, flags);
        dest.writeInt(suggestFilterMode);
        dest.writeParcelable(divConfiguration, flags);
        dest.writeParcelable(wordConfiguration, flags);
        dest.writeParcelable(enrichmentContextConfiguration, flags);
        dest.writeString(source);
        ParcelHelper.writeBoolean(dest, suggestEnabled);
        // The map goes last, matching the final readMap.
        dest.writeMap(extraParams);
    }

    @NonNull
    public static final Creator<SuggestState> CREATOR = new Creator<SuggestState>() {
        @Override
        public SuggestState createFromParcel(@NonNull Parcel source) {
            return new SuggestState(source);
        }

        @Override
        public SuggestState[] newArray(int size) {
            return new SuggestState[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a missing or reordered read
     * shifts every later value and corrupts the result.
     */
    protected SuggestState(@NonNull Parcel in) {
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        regionId = (Integer) in.readValue(Integer.class.getClassLoader());

        langId = in.readString();
        searchContext = in.readParcelable(SearchContext.class.getClassLoader());

        sessionStarted = ParcelHelper.readBoolean(in);
        textSuggestsMaxCount = in.readInt();
        writeSearchHistory = ParcelHelper.readBoolean(in);
        showSearchHistory = ParcelHelper.readBoolean(in);
        experimentString = in.readString();

        UserIdentity readIdentity = in.readParcelable(UserIdentity.class.getClassLoader());
        // A null identity in the parcel is replaced by an empty one, which keeps the @NonNull
        // contract of the identity field.
        identity = readIdentity != null ? readIdentity : new UserIdentity.Builder().build();

        prevPrefetchQuery = in.readString();
        prevUserQuery = in.readString();
        sessionId = in.readString();

        // Unlike identity, these configuration fields get no fallback when read, so they hold
        // whatever readParcelable returns.
        richNavsConfiguration = in.readParcelable(RichNavsConfiguration.class.getClassLoader());
        adsConfiguration = in.readParcelable(AdsConfiguration.class.getClassLoader());
        factConfiguration = in.readParcelable(FactConfiguration.class.getClassLoader());
        turboAppConfiguration = in.readParcelable(TurboAppConfiguration.class.getClassLoader());
        omniUrl = in.readParcelable(OmniUrl.class.getClassLoader());
        suggestFilterMode = in.readInt();
        divConfiguration = in.readParcelable(DivConfiguration.class.getClassLoader());
        wordConfiguration = in.readParcelable(WordConfiguration.class.getClassLoader());
        enrichmentContextConfiguration = in.readParcelable(EnrichmentContextConfiguration.class.getClassLoader());
        source = in.readString();
        suggestEnabled = ParcelHelper.readBoolean(in);
        // Fills the existing final map; String's class loader is enough because keys and values
        // are strings.
        in.readMap(extraParams, String.class.getClassLoader());
    }

}
