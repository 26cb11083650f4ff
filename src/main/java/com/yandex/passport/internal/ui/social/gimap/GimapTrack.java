package com.yandex.passport.internal.ui.social.gimap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.common.core.Environment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Состояние входа через ящик на другом почтовом сервере: адрес, пароль и настройки IMAP/SMTP.
 * <p>
 * Неизменяемый: каждый шаг сценария получает новый трек через {@code with*}.
 */
public class GimapTrack {

    private static final String KEY_LOGIN = "login";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_IMAP = "imap";
    private static final String KEY_SMTP = "smtp";

    @NonNull
    private final Environment environment;

    /**
     * То, что пользователь ввёл на первом экране.
     */
    @Nullable
    private final String login;

    /**
     * Адрес ящика; на экране SMTP его можно указать отдельно от логина.
     */
    @Nullable
    private final String email;

    @Nullable
    private final String password;

    @NonNull
    private final GimapServerSettings imapSettings;

    @NonNull
    private final GimapServerSettings smtpSettings;

    private GimapTrack(@NonNull Environment environment,
                       @Nullable String login,
                       @Nullable String email,
                       @Nullable String password,
                       @NonNull GimapServerSettings imapSettings,
                       @NonNull GimapServerSettings smtpSettings) {
        this.environment = environment;
        this.login = login;
        this.email = email;
        this.password = password;
        this.imapSettings = imapSettings;
        this.smtpSettings = smtpSettings;
    }

    @NonNull
    public static GimapTrack create(@Nullable String login, @NonNull Environment environment) {
        return new GimapTrack(environment, login, login, null, GimapServerSettings.empty(), GimapServerSettings.empty());
    }

    @NonNull
    public Environment getEnvironment() {
        return environment;
    }

    @Nullable
    public String getLogin() {
        return login;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    @NonNull
    public GimapServerSettings getImapSettings() {
        return imapSettings;
    }

    @NonNull
    public GimapServerSettings getSmtpSettings() {
        return smtpSettings;
    }

    /**
     * Адрес и пароль с первого экрана; пока настройки серверов не заданы, они же служат логином
     * и паролем IMAP и SMTP.
     */
    @NonNull
    public GimapTrack withCredentials(@Nullable String login, @Nullable String password) {
        return new GimapTrack(environment, login, login, password,
                imapSettings.login == null ? imapSettings.withCredentials(login, password) : imapSettings,
                smtpSettings.login == null ? smtpSettings.withCredentials(login, password) : smtpSettings);
    }

    @NonNull
    public GimapTrack withServersHint(@NonNull ExtAuthFailedException.Hint hint) {
        return new GimapTrack(environment, login, email, password,
                imapSettings.withServerPrefs(hint.incoming), smtpSettings.withServerPrefs(hint.outgoing));
    }

    /**
     * Настройки IMAP с экрана входящей почты.
     */
    @NonNull
    public GimapTrack withServerSettings(@NonNull GimapServerSettings imapSettings) {
        return new GimapTrack(environment, login, email, password, imapSettings, smtpSettings);
    }

    /**
     * Адрес ящика и настройки SMTP с экрана исходящей почты.
     */
    @NonNull
    public GimapTrack withHostAndSettings(@Nullable String email, @NonNull GimapServerSettings smtpSettings) {
        return new GimapTrack(environment, login, email, password, imapSettings, smtpSettings);
    }

    /**
     * Без паролей: трек хранится у аккаунта, чтобы повторный вход начинался с его настроек.
     */
    @NonNull
    public String toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.putOpt(KEY_LOGIN, login);
        json.putOpt(KEY_EMAIL, email);
        json.put(KEY_IMAP, imapSettings.toJson());
        json.put(KEY_SMTP, smtpSettings.toJson());
        return json.toString();
    }

    @NonNull
    public static GimapTrack fromJson(@NonNull String jsonString, @NonNull Environment environment) throws JSONException {
        final JSONObject json = new JSONObject(jsonString);
        return new GimapTrack(environment,
                json.isNull(KEY_LOGIN) ? null : json.optString(KEY_LOGIN),
                json.isNull(KEY_EMAIL) ? null : json.optString(KEY_EMAIL),
                null,
                GimapServerSettings.fromJson(json.optJSONObject(KEY_IMAP)),
                GimapServerSettings.fromJson(json.optJSONObject(KEY_SMTP)));
    }
}
