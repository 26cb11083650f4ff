package com.yandex.passport.internal.ui.social.gimap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.passport.internal.ModernAccount;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;

/**
 * Вход через ящик на другом почтовом сервере ({@link MailProvider#OTHER}).
 * <p>
 * Экран входа открывается с адресом ящика в поле логина (адрес выбранного аккаунта, если он
 * есть) и сам отвечает тому, кто открыл этот экран.
 */
public class MailGIMAPActivity extends AppCompatActivity {

    private static final String KEY_MAILBOX = "passport-gimap-mailbox";

    @NonNull
    public static Intent createIntent(@NonNull Context context,
                                      @NonNull LoginProperties loginProperties,
                                      @Nullable ModernAccount selectedAccount) {
        final Intent intent = new Intent(context, MailGIMAPActivity.class);
        intent.putExtras(loginProperties.toBundle());
        if (selectedAccount != null) {
            intent.putExtra(KEY_MAILBOX, selectedAccount.getName());
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        LoginProperties loginProperties = LoginProperties.Companion.fromBundle(extras);
        final String mailbox = extras.getString(KEY_MAILBOX);
        if (mailbox != null) {
            loginProperties = new LoginProperties.Builder(loginProperties).setSuggestedLogin(mailbox).build();
        }
        final Intent loginIntent = BouncerActivity.Companion.createIntent(this, loginProperties)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(loginIntent);
        finish();
    }
}
