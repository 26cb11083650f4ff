/*
 * Turns OkHttp responses from the account backend into domain objects or typed exceptions. Most
 * public methods follow one path. readBody drains and closes the response, and parseJson builds a
 * JSONObject. The "errors" array is then read through getFirstError or getErrorList, which
 * normalise each entry with getErrorAt. Success is a "status" of "ok", or a nested numeric status
 * of 1 for master tokens. Static methods use no state; instance methods use the injected clock to
 * timestamp user info and the reporters to record outcomes. A Response can be parsed only once,
 * because reading consumes and closes its body.
 */
package com.yandex.passport.internal.network;

import android.text.TextUtils;

import com.yandex.passport.api.PassportPersonProfile;
import com.yandex.passport.common.Clock;
import com.yandex.passport.common.account.MasterToken;
import com.yandex.passport.common.core.UserInfo;
import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.data.exceptions.CaptchaRequiredException;
import com.yandex.passport.data.exceptions.FailedResponseException;
import com.yandex.passport.data.exceptions.InvalidTotpException;
import com.yandex.passport.data.exceptions.OtpRequiredException;
import com.yandex.passport.internal.analytics.AnalyticsTrackerEvent;
import com.yandex.passport.internal.analytics.AnalyticsTrackerWrapper;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.entities.JwtToken;
import com.yandex.passport.internal.entities.PersonProfile;
import com.yandex.passport.internal.network.exception.PartitionNotMatchedException;
import com.yandex.passport.internal.network.response.AccountType;
import com.yandex.passport.internal.network.response.AuthMethod;
import com.yandex.passport.internal.network.response.AuthorizationResult;
import com.yandex.passport.internal.network.response.AuthorizationStartResult;
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult;
import com.yandex.passport.internal.network.response.LoginSdkResult;
import com.yandex.passport.internal.report.reporters.TokenActionReporter;
import com.yandex.passport.internal.ui.social.gimap.ExtAuthFailedException;
import com.yandex.passport.internal.ui.social.gimap.MailProvider;
import com.yandex.passport.javacompat.UserInfoCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendParser {

    /**
     * Receives success or failure events from checkAndTrack; none of the static parsers touch it.
     */
    private final AnalyticsTrackerWrapper analyticsTracker;
    /**
     * Supplies the Unix-seconds timestamp handed to UserInfoCompat in parseUserInfo,
     * parseAuthorizationResult and parsePartitionAuthorization.
     */
    private final Clock clock;
    /**
     * Used only by parseLoginSdkResult, which reports either the first error id or the received
     * uid.
     */
    private final TokenActionReporter tokenActionReporter;

    public BackendParser(AnalyticsTrackerWrapper analyticsTracker, Clock clock, TokenActionReporter tokenActionReporter) {
        this.analyticsTracker = analyticsTracker;
        this.clock = clock;
        this.tokenActionReporter = tokenActionReporter;
    }

    /**
     * Runs checkErrors and, when event is non-null, tracks the outcome: result false before
     * rethrowing a failure, true otherwise. parseUserInfo, the caller shown, passes null, so
     * nothing is tracked on that path. The bare rethrow fits the narrow throws clause because
     * checkErrors can raise only the declared checked exceptions.
     */
    private void checkAndTrack(JSONObject backendResponseJson, AnalyticsTrackerEvent.Event event)
            throws JSONException, InvalidTokenException, FailedResponseException {
        try {
            checkErrors(backendResponseJson);
        } catch (Throwable throwable) {
            if (event != null) {
                Map eventParameters = AnalyticsTrackerEvent.createResultParams(false, null);
                analyticsTracker.trackEvent(event, eventParameters);
            }
            throw throwable;
        }
        if (event != null) {
            Map eventParameters = AnalyticsTrackerEvent.createResultParams(true, null);
            analyticsTracker.trackEvent(event, eventParameters);
        }
    }

    /**
     * Проверяет наличие ошибок в ответе и при необходимости превращает в эксепшены.
     */
    private static void checkErrors(JSONObject backendResponseJson)
            throws JSONException, InvalidTokenException, FailedResponseException {
        // Only the first entry of "errors" counts; an absent or empty array means no error.
        String errorId = getFirstError(backendResponseJson, "errors");
        if (errorId != null) {
            // "oauth_token.invalid" becomes InvalidTokenException and any other id a
            // FailedResponseException carrying that id, so once an error is found this method does
            // not return normally.
            throwIfInvalidToken(errorId);
            throwFailedResponse(errorId);
        }
    }

    private static void throwIfInvalidToken(String errorId) throws InvalidTokenException {
        if (errorId.equals("oauth_token.invalid")) {
            throw new InvalidTokenException();
        }
    }

    /**
     * Always throws, with the error id as the message. The compiler does not know this, so code
     * after a call must still compile as reachable.
     */
    private static void throwFailedResponse(String errorId) throws FailedResponseException {
        throw new FailedResponseException(errorId);
    }

    /**
     * Normalises one error entry to a string id. An object entry needs both "code" and "field", or
     * getString throws JSONException. It becomes "field.code" when field is non-empty:
     * {"field":"password","code":"not_matched"} gives "password.not_matched", while
     * {"field":"","code":"blocked"} gives "blocked". A plain string entry is returned as it
     * stands.
     */
    private static String getErrorAt(JSONArray errors, int index) throws JSONException {
        JSONObject error = errors.optJSONObject(index);
        if (error != null) {
            String code = error.getString("code");
            String field = error.getString("field");
            if (!TextUtils.isEmpty(field)) {
                code = field + '.' + code;
            }
            return code;
        }
        return errors.optString(index);
    }

    private static JSONObject parseJson(String content) throws JSONException {
        return new JSONObject(content);
    }

    private static JSONObject parseJsonResponse(Response response) throws IOException, JSONException {
        return parseJson(readBody(response));
    }

    /**
     * Reads the whole body as text and closes the response before any JSON parsing, so the
     * connection is released even if parsing later throws. A response with no body becomes an
     * IOException instead of a null reaching the JSON parser.
     */
    private static String readBody(Response response) throws IOException {
        ResponseBody body = response.body();
        String content = body != null ? body.string() : null;
        response.close();
        if (content == null) {
            throw new IOException("empty response body");
        }
        return content;
    }

    /**
     * Returns null both for a missing field and for an empty array, so callers test one null to
     * mean no error.
     */
    private static String getFirstError(JSONObject jsonObject, String field) throws JSONException {
        JSONArray errors = jsonObject.optJSONArray(field);
        if (errors == null || errors.length() == 0) {
            return null;
        }
        return getErrorAt(errors, 0);
    }

    /**
     * Collects every entry as a normalised id, in order: ["captcha.required",
     * {"field":"password","code":"empty"}] gives ["captcha.required", "password.empty"]. An absent
     * or empty array yields null, never an empty list.
     */
    private static List getErrorList(JSONObject jsonObject, String field) throws JSONException {
        JSONArray errorArray = jsonObject.optJSONArray(field);
        if (errorArray == null) {
            return null;
        }
        List<String> errors = new ArrayList<>();
        int length = errorArray.length();
        for (int i = 0; i < length; i++) {
            String error = getErrorAt(errorArray, i);
            if (error == null) {
                return null;
            }
            errors.add(error);
        }
        return (errors.size() > 0) ? errors : null;
    }

    /**
     * Host, port and ssl are all required. A missing or mistyped key throws JSONException, which
     * then escapes parseMasterTokenFromJson instead of the ExtAuthFailedException.
     */
    private static ExtAuthFailedException.ServerPrefs parseServerPrefs(JSONObject serverObject) throws JSONException {
        return new ExtAuthFailedException.ServerPrefs(serverObject.getString("host"), serverObject.getInt("port"), serverObject.getBoolean("ssl"));
    }

    /**
     * A missing outer object yields null. Once the outer object exists, the inner key is mandatory
     * and its absence throws JSONException.
     */
    private static String getNestedString(JSONObject jsonObject, String key, String nestedKey) throws JSONException {
        JSONObject nestedJson = jsonObject.optJSONObject(key);
        if (nestedJson == null) {
            return null;
        }
        return nestedJson.getString(nestedKey);
    }

    public static PersonProfile parsePersonProfile(Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject jsonObject = parseJsonResponse(response);
        String errorId = getFirstError(jsonObject, "errors");

        // The first error wins over the status: an invalid OAuth token or any other error id
        // throws before "status" is read.
        if (errorId != null) {
            throwIfInvalidToken(errorId);
            throwFailedResponse(errorId);
        }

        String status = jsonObject.getString("status");
        if (!status.equals("ok")) {
            throw new FailedResponseException(status);
        }

        // "account", its "display_name" object and "person" are required; getJSONObject throws
        // JSONException if any of them is missing.
        JSONObject account = jsonObject.getJSONObject("account");
        String displayName = JsonUtil.getStringOrNull(account.getJSONObject("display_name"), "name");

        JSONObject person = account.getJSONObject("person");
        String firstName = JsonUtil.getStringOrNull(person, "firstname");
        String lastName = JsonUtil.getStringOrNull(person, "lastname");
        String birthday = JsonUtil.getStringOrNull(person, "birthday");
        String gender = JsonUtil.getStringOrNull(person, "gender");

        // The optional "display_names" object contributes only its keys and ignores their values.
        // When it is absent the list is null rather than empty.
        JSONObject displayNamesObject = account.optJSONObject("display_names");
        List<String> displayNames;
        if (displayNamesObject == null) {
            displayNames = null;
        } else {
            Iterator<String> keys = displayNamesObject.keys();
            displayNames = new ArrayList<>();

            while (keys.hasNext()) {
                displayNames.add(keys.next());
            }
        }

        // Gender goes through PassportGender's factory only when present, so a missing gender
        // stays null and never reaches fromVariant.
        return new PersonProfile(displayName, firstName, lastName, birthday, gender == null ? null : PassportPersonProfile.PassportGender.Factory.fromVariant(gender), displayNames);
    }

    /**
     * Success is a nested "status" object whose integer "status" is 1. Any other value throws with
     * the phrase and trace joined by a space: phrase "error" and trace "abc" give "error abc".
     * This parser ignores any "errors" array.
     */
    public static MasterToken parseMasterToken(Response response)
            throws IOException, JSONException, FailedResponseException {
        JSONObject jsonObject = parseJsonResponse(response);

        JSONObject status = jsonObject.getJSONObject("status");
        if (status.getInt("status") != 1) {
            String statusText = status.getString("phrase");
            String statusTrace = status.getString("trace");
            throw new FailedResponseException(statusText + ' ' + statusTrace);
        }

        String token = jsonObject.getString("xtoken");
        return MasterToken.create(token);
    }

    public static MasterToken parseMasterTokenResponse(Response response)
            throws IOException, JSONException, ExtAuthFailedException {
        return parseMasterTokenFromJson(parseJsonResponse(response));
    }

    /**
     * Uses the same success rule as parseMasterToken, but a failure raises ExtAuthFailedException,
     * which can carry mail-server hints and a mail provider.
     */
    static MasterToken parseMasterTokenFromJson(JSONObject jsonObject) throws JSONException, ExtAuthFailedException {
        JSONObject status = jsonObject.getJSONObject("status");
        if (status.getInt("status") != 1) {
            String statusText = status.getString("phrase");
            String statusTrace = status.getString("trace");
            ExtAuthFailedException.Hint hint = null;

            JSONObject hintObject = jsonObject.optJSONObject("hint");
            if (hintObject != null) {
                JSONObject imapServerObject = hintObject.optJSONObject("imap_server");
                JSONObject smtpServerObject = hintObject.optJSONObject("smtp_server");

                // A hint is built only when both imap_server and smtp_server are present; with
                // just one of them the hint stays null.
                if (imapServerObject != null && smtpServerObject != null) {
                    hint = new ExtAuthFailedException.Hint(parseServerPrefs(imapServerObject), parseServerPrefs(smtpServerObject));
                }
            }

            // optString returns an empty string for a missing key, so an absent provider becomes
            // null instead of reaching fromResponse.
            String providerName = jsonObject.optString("provider");
            MailProvider mailProvider = providerName.equals("") ? null : MailProvider.fromResponse(providerName);
            throw new ExtAuthFailedException(statusText + ' ' + statusTrace, hint, mailProvider);
        }

        String token = jsonObject.getString("xtoken");
        return MasterToken.create(token);
    }

    /**
     * Converts a map of scope name to {permission id: {"title": ...}} into Scope objects. Each
     * Permission is built from its title and its id key. Every permission value must be an object
     * with a "title", otherwise JSONException is thrown.
     */
    private List parseScopes(JSONObject scopesJson) throws JSONException {
        final List<ExternalApplicationPermissionsResult.Scope> scopes = new ArrayList<>(scopesJson.length());
        Iterator<String> scopesIt = scopesJson.keys();

        while (scopesIt.hasNext()) {
            String scopeName = scopesIt.next();
            JSONObject scopeJson = scopesJson.getJSONObject(scopeName);

            Iterator<String> permIds = scopeJson.keys();
            List<ExternalApplicationPermissionsResult.Permission> permissions = new ArrayList<>(scopeJson.length());
            while (permIds.hasNext()) {
                final String permissionId = permIds.next();
                final JSONObject permissionJson = scopeJson.getJSONObject(permissionId);
                ExternalApplicationPermissionsResult.Permission permission =
                        new ExternalApplicationPermissionsResult.Permission(permissionJson.getString("title"), permissionId);
                permissions.add(permission);
            }

            ExternalApplicationPermissionsResult.Scope scope = new ExternalApplicationPermissionsResult.Scope(scopeName, permissions);
            scopes.add(scope);
        }
        return scopes;
    }

    public static String parseTrackId(Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject jsonObject = parseJsonResponse(response);
        // After the shared error check, "track_id" is mandatory; the "status" field is not
        // examined here.
        checkErrors(jsonObject);
        return jsonObject.getString("track_id");
    }

    public static void checkStatusOk(Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject jsonObject = parseJsonResponse(response);
        String errorId = getFirstError(jsonObject, "errors");

        if (errorId != null) {
            throwIfInvalidToken(errorId);
            throwFailedResponse(errorId);
        }
        // Passes only with no "errors" entry and a status of exactly "ok"; a missing status throws
        // JSONException.
        String status = jsonObject.getString("status");
        if (!status.equals("ok")) {
            throw new FailedResponseException(status);
        }
    }

    public UserInfo parseUserInfo(Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        // A 304 response returns null before its body is read, so callers must handle a null
        // result.
        if (response.code() == 304) {
            return null;
        }

        // The raw text is kept because UserInfoCompat parses the text itself; the JSONObject
        // serves only the error check.
        String userInfoString = readBody(response);
        JSONObject jsonObject = parseJson(userInfoString);

        checkAndTrack(jsonObject, null);

        // The parse time in Unix seconds and the ETag header go to UserInfoCompat with the text;
        // OkHttp gives null when the header is absent.
        int timestamp = clock.getUnixTimeSeconds();
        String eTag = response.header("ETag");

        return UserInfoCompat.parseUserInfoWithETag(userInfoString, eTag, timestamp);
    }

    public JwtToken parseJwtToken(Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject jsonObject = parseJson(readBody(response));

        final String status = jsonObject.getString("status");
        // On failure, an invalid OAuth token is checked first. Otherwise the first listed error
        // becomes the message, or the status itself when the list is empty.
        if (!"ok".equals(status)) {
            String errorId = getFirstError(jsonObject, "errors");
            if (errorId != null) {
                throwIfInvalidToken(errorId);
            }
            List errors = getErrorList(jsonObject, "errors");
            if (errors != null && errors.size() > 0) {
                throw new FailedResponseException((String) errors.get(0));
            }
            throw new FailedResponseException(status);
        }

        String jwtToken = jsonObject.getString("jwt");
        // "expires_in" is stored unchanged; no arithmetic against the clock happens here.
        long jwtExpiredTimestamp = jsonObject.getLong("expires_in");
        return new JwtToken(jwtToken, jwtExpiredTimestamp);
    }

    public AuthorizationStartResult parseAuthorizationStart(Response response) throws IOException, JSONException {
        // Lenient parse with no error or status check. Missing flags default to false and a
        // missing track id to an empty string. Errors are returned inside the result, not thrown.
        JSONObject jsonObject = parseJsonResponse(response);

        String trackId = jsonObject.optString("track_id");
        boolean canAuthorize = jsonObject.optBoolean("can_authorize");
        boolean canRegister = jsonObject.optBoolean("can_register");
        // -1 stands for an absent primary_alias_type; it is used only as the fallback below when
        // "account_type" does not resolve.
        final int primaryAliasType = jsonObject.optInt("primary_alias_type", -1);
        String maskedLogin = JsonUtil.getStringOrNull(jsonObject, "masked_login");

        JSONArray authMethodsObj = jsonObject.optJSONArray("auth_methods");
        List<AuthMethod> authMethods = new ArrayList<>();
        if (authMethodsObj != null) {
            for (int i = 0; i < authMethodsObj.length(); i++) {
                // Names for which AuthMethod.from returns null are skipped, so the list may be
                // empty.
                AuthMethod authMethod = AuthMethod.from(authMethodsObj.getString(i));
                if (authMethod != null) {
                    authMethods.add(authMethod);
                }
            }
        }
        List<String> errors = getErrorList(jsonObject, "errors");
        String phoneLogin = getNestedString(jsonObject, "phone_number", "international");
        String phoneNumber = getNestedString(jsonObject, "secure_phone_number", "masked_international");
        // "account_type" takes precedence; primary_alias_type is consulted only when that lookup
        // yields null.
        AccountType accountType = AccountType.from(JsonUtil.getStringOrNull(jsonObject, "account_type"));
        if (accountType == null) {
            accountType = AccountType.from(Integer.valueOf(primaryAliasType));
        }
        String magicLinkEmail = JsonUtil.getStringOrNull(jsonObject, "magic_link_email");

        return new AuthorizationStartResult(
                canAuthorize,
                canRegister,
                trackId,
                authMethods,
                errors,
                phoneLogin,
                maskedLogin,
                accountType,
                magicLinkEmail,
                phoneNumber
        );
    }

    public AuthorizationResult parseAuthorizationResult(Response response, String trackId, String clientId)
            throws IOException, JSONException, FailedResponseException, CaptchaRequiredException,
            OtpRequiredException, InvalidTotpException {
        // The body text is kept because the user info on success is parsed from the text, not from
        // the JSONObject.
        String bodyString = readBody(response);

        JSONObject jsonObject = parseJson(bodyString);
        final String status = jsonObject.getString("status");

        if ("ok".equals(status)) {
            // On success "x_token" is mandatory. "access_token" is optional and, when present, is
            // paired with clientId to form a ClientToken.
            String xToken = jsonObject.getString("x_token");
            MasterToken masterToken = MasterToken.create(xToken);
            jsonObject.remove("x_token");

            String accessToken = JsonUtil.getStringOrNull(jsonObject, "access_token");
            ClientToken clientToken = accessToken == null ? null : new ClientToken(accessToken, clientId);
            jsonObject.remove("access_token");

            UserInfo userInfo = UserInfoCompat.parseUserInfo(bodyString, clock.getUnixTimeSeconds());

            return new AuthorizationResult(masterToken, userInfo, clientToken);
        }

        List<String> errors = getErrorList(jsonObject, "errors");
        String state = JsonUtil.getStringOrNull(jsonObject, "state");
        // optString yields an empty string, not null, when no captcha URL is sent.
        String captchaImageUrl = jsonObject.optString("captcha_image_url");
        // A failure status with no usable errors reports the status itself as the message.
        if (errors == null || errors.size() <= 0) {
            throw new FailedResponseException(status);
        }

        // Checks run in a fixed order based on membership, not position: captcha first, then state
        // "rfc_totp", then an invalid or empty OTP, then the first error. For example, errors
        // ["password.not_matched","captcha.required"] give CaptchaRequiredException.
        if (errors.contains("captcha.required")) {
            throw new CaptchaRequiredException("captcha.required", null, captchaImageUrl, trackId);
        }
        if (("rfc_totp").equals(state)) {
            // OtpRequiredException and InvalidTotpException carry the first error id, whichever it
            // is, along with the caller's track id.
            throw new OtpRequiredException(errors.get(0), null, trackId);
        }
        if (errors.contains("rfc_otp.invalid") || errors.contains("otp.empty")) {
            throw new InvalidTotpException(errors.get(0), null, trackId);
        }

        throw new FailedResponseException(errors.get(0));
    }

    public boolean isSuccessfulResponse(Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject jsonObject = parseJsonResponse(response);
        // Three failure sources are checked in order: the "errors" array, a non-empty "code"
        // field, and a status other than "ok". The method never returns false; any failure
        // surfaces as an exception.
        checkErrors(jsonObject);
        String code = jsonObject.optString("code");
        if (!TextUtils.isEmpty(code)) {
            // "AuthorizationRequiredError" is the one code mapped to InvalidTokenException; every
            // other non-empty code becomes FailedResponseException.
            if (TextUtils.equals(code, "AuthorizationRequiredError")) {
                throw new InvalidTokenException();
            } else {
                throw new FailedResponseException(code);
            }
        }

        // the only case which is not checked above
        String status = jsonObject.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new FailedResponseException(status);
        }
        return true;
    }

    public ExternalApplicationPermissionsResult parseExternalPermissions(Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject jsonObject = parseJsonResponse(response);
        checkErrors(jsonObject);

        // "request_id", "client", "client.scopes", "already_granted_scopes" and "requested_scopes"
        // are mandatory. require_user_confirm defaults to false when absent.
        final String requestId = jsonObject.getString("request_id");
        boolean requireUserConfirm = jsonObject.optBoolean("require_user_confirm", false);

        final JSONObject clientJson = jsonObject.getJSONObject("client");
        final String externalAppTitle = JsonUtil.getStringOrNull(clientJson, "title");
        final String iconUrl = JsonUtil.getStringOrNull(clientJson, "icon_url");

        final List<ExternalApplicationPermissionsResult.Scope> clientScopes = parseScopes(clientJson.getJSONObject("scopes"));
        final List<ExternalApplicationPermissionsResult.Scope> alreadyGrantedScopes = parseScopes(jsonObject.getJSONObject("already_granted_scopes"));
        final List<ExternalApplicationPermissionsResult.Scope> requestedScopes = parseScopes(jsonObject.getJSONObject("requested_scopes"));

        return new ExternalApplicationPermissionsResult(requestId,
                externalAppTitle,
                iconUrl,
                clientScopes,
                requireUserConfirm,
                alreadyGrantedScopes,
                requestedScopes);
    }

    public JwtToken parseJwtTokenFromBody(Response response)
            throws IOException, InvalidTokenException, FailedResponseException {
        // The body is raw token text, not JSON. It is read before the status check so that a
        // failed response can report its text as the message.
        String body = readBody(response);
        if (!response.isSuccessful()) {
            // 401 is the only status mapped to InvalidTokenException.
            if (response.code() == 401) {
                throw new InvalidTokenException();
            } else {
                throw new FailedResponseException(body);
            }
        }
        // No expiry is read from this response, so 0 is passed.
        return new JwtToken(body, 0);
    }

    public boolean checkSimpleStatus(Response response) throws IOException, JSONException, FailedResponseException {
        JSONObject jsonObject = parseJsonResponse(response);
        // Unlike checkStatusOk, every error id, including "oauth_token.invalid", becomes
        // FailedResponseException here.
        String errorId = getFirstError(jsonObject, "errors");
        if (errorId != null) {
            throwFailedResponse(errorId);
        }
        String status = jsonObject.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new FailedResponseException(status);
        }
        return true;
    }

    public LoginSdkResult parseLoginSdkResult(Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject jsonObject = parseJsonResponse(response);

        // Only the first error is reported and thrown, and "invalid_grant" becomes
        // InvalidTokenException. With no errors, receipt is reported with "uid", an empty string
        // when absent.
        List<String> errors = getErrorList(jsonObject, "errors");
        if (errors != null && errors.size() > 0) {
            tokenActionReporter.reportError(errors.get(0));
            if (errors.get(0).equals("invalid_grant")) {
                throw new InvalidTokenException();
            } else {
                throwFailedResponse(errors.get(0));
            }
        } else {
            tokenActionReporter.reportReceived(jsonObject.optString("uid"));
        }

        String accessToken = jsonObject.optString("access_token");
        String tokenType = jsonObject.optString("token_type");
        long expiresIn = jsonObject.optLong("expires_in");

        // A token result needs both access_token and token_type to be non-empty. Otherwise "code"
        // is the fallback, and with neither present the response is rejected as a JSONException.
        // expires_in defaults to 0.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenType)) {
            return new LoginSdkResult(accessToken, tokenType, expiresIn);
        } else {
            String code = jsonObject.optString("code");
            if (TextUtils.isEmpty(code)) {
                throw new JSONException("access_token or code should be in response");
            }

            return new LoginSdkResult(code);
        }
    }

    public void checkAuthPassed(Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        String body = readBody(response);
        JSONObject jsonObject = parseJson(body);
        final String status = jsonObject.getString("status");
        if ("ok".equals(status)) {
            return;
        }

        // An invalid OAuth token is reported before the other errors are looked at.
        String errorId = getFirstError(jsonObject, "errors");
        if (errorId != null) {
            throwIfInvalidToken(errorId);
        }

        List<String> errors = getErrorList(jsonObject, "errors");
        if (errors != null) {
            // "account.auth_passed" is not treated as a failure, and List.remove drops only its
            // first occurrence. Status "error" with ["account.auth_passed"] returns normally,
            // while ["account.auth_passed","password.not_matched"] throws with
            // "password.not_matched". A failure status with no errors array also returns normally.
            errors.remove("account.auth_passed");

            if (errors.size() > 0) {
                throw new FailedResponseException(errors.get(0));
            }
        }
    }

    public void checkStatusOrThrow(Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        String body = readBody(response);
        JSONObject jsonObject = parseJson(body);
        final String status = jsonObject.getString("status");
        if ("ok".equals(status)) {
            return;
        }

        String errorId = getFirstError(jsonObject, "errors");
        if (errorId != null) {
            throwIfInvalidToken(errorId);
        }

        List<String> errors = getErrorList(jsonObject, "errors");
        // Unlike checkAuthPassed, a non-ok status always throws: with the first error when there
        // is one, otherwise with the status.
        if (errors != null && errors.size() > 0) {
            throw new FailedResponseException(errors.get(0));
        } else {
            throw new FailedResponseException(status);
        }
    }

    /**
     * Takes an already-read body, so nothing is read or closed here. The success path matches
     * parseAuthorizationResult.
     */
    public AuthorizationResult parsePartitionAuthorization(String body, String clientId) throws InvalidTokenException, FailedResponseException, PartitionNotMatchedException, JSONException {
        JSONObject jsonObject = parseJson(body);
        String status = jsonObject.getString("status");
        if ("ok".equals(status)) {
            String xToken = jsonObject.getString("x_token");
            MasterToken masterToken = MasterToken.create(xToken);
            jsonObject.remove("x_token");

            String accessToken = JsonUtil.getStringOrNull(jsonObject, "access_token");
            ClientToken clientToken = accessToken == null ? null : new ClientToken(accessToken, clientId);
            jsonObject.remove("access_token");

            UserInfo userInfo = UserInfoCompat.parseUserInfo(body, clock.getUnixTimeSeconds());

            return new AuthorizationResult(masterToken, userInfo, clientToken);
        }

        List<String> errors = getErrorList(jsonObject, "errors");
        if (errors != null && errors.size() > 0) {
            // Known errors take precedence by membership: partition.not_matched, then
            // dc_token.invalid, then action.impossible, then the first error. So
            // ["action.impossible","partition.not_matched"] throws PartitionNotMatchedException.
            if (errors.contains("partition.not_matched")) {
                throw new PartitionNotMatchedException();
            }
            if (errors.contains("dc_token.invalid")) {
                throw new InvalidTokenException("dc_token.invalid");
            }
            if (errors.contains("action.impossible")) {
                throw new FailedResponseException("action.impossible");
            }
            throw new FailedResponseException(errors.get(0));
        }

        // Reached when the status is not "ok" and no error list is present; the status becomes the
        // message.
        throw new FailedResponseException(status);
    }
}
