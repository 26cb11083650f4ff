/*
 * Builds an About screen whose text, logo, dates and URLs are all supplied by a subclass through
 * the abstract getters. onCreate fills the layout, wires the toolbar's up button to back
 * navigation, and sets up two click handlers. The license link opens the agreement URL in a
 * browser with language and mode parameters added. Tapping the logo ten times reveals the
 * identifiers and copies them to the clipboard. The logo handler and showIdentifiers share the tap
 * counter and the uuidInfo view.
 */
package com.yandex.android.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;
import java.util.Locale;

public abstract class AbstractAboutActivity extends ActionBarActivity {
    /**
     * The number of logo taps that reveals the identifiers.
     */
    private static final int MAX_LOGO_CLICKS = 10;

    /**
     * Never reset, so only the tap that brings it exactly to 10 triggers the reveal. Later taps
     * keep counting and do nothing.
     */
    private int count = 0;

    /**
     * Assigned in onCreate, so showIdentifiers must not run before then.
     */
    private TextView uuidInfo;

    public abstract int getVersionCode();

    public abstract String getVersionName();

    public abstract String getAppName();

    public abstract String getCopyrightString();

    public abstract String getIdentifiers();

    public abstract int getLogoResource();

    public abstract String getLicenseAgreementUrl();

    /**
     * Build time in epoch milliseconds, as expected by the Date constructor in getFormattedDate.
     */
    public abstract long getBuildDate();

    private String getFormattedVersionName() {
        // Fills the version-info string resource with the version name and the localized build
        // date.
        return getString(
                R.string.ya_mtrl_main_list_about_version_info,
                getVersionName(),
                getFormattedDate());
    }

    protected String getFormattedDate() {
        // Uses the user's medium date style, so the same build date reads differently in each
        // locale.
        return DateFormat.getMediumDateFormat(this)
                .format(new Date(getBuildDate()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ya_mtrl_about_activity);

        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar_actionbar));
        setSupportActionBar(toolbar);
        // setSupportActionBar just installed the toolbar, so getSupportActionBar is not null here.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView versionInfoText = (TextView) findViewById(R.id.version_info);
        versionInfoText.setText(getFormattedVersionName());

        TextView buildInfoText = ((TextView) findViewById(R.id.build_info));
        buildInfoText.setText(getString(
                R.string.ya_mtrl_main_list_about_build_info,
                getVersionCode()));

        ((TextView) findViewById(R.id.app_name_text)).setText(getAppName());
        ((TextView) findViewById(R.id.copyright)).setText(getCopyrightString());

        findViewById(R.id.license_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLicenseAgreement();
            }
        });

        uuidInfo = ((TextView) findViewById(R.id.uuid_info));

        final ImageView logo = ((ImageView) findViewById(R.id.logo));
        logo.setImageResource(getLogoResource());
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ++count;
                // The check is for equality, not greater-or-equal, so the reveal fires once per
                // activity instance.
                if (count == MAX_LOGO_CLICKS) {
                    showIdentifiers();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home, and here it behaves like the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void showIdentifiers() {
        // While the identifiers are visible, further calls skip the clipboard copy and the toast.
        if (uuidInfo.getVisibility() != View.VISIBLE) {
            final String identifiers = getIdentifiers();
            uuidInfo.setText("UUID: " + identifiers);
            uuidInfo.setVisibility(View.VISIBLE);
            final ClipboardManager cmgr = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmgr.setPrimaryClip(ClipData.newPlainText("Identifiers", identifiers));
            Toast.makeText(this,
                    getString(R.string.ya_mtrl_main_list_about_uuid_copied),
                    Toast.LENGTH_LONG).show();
        }
    }

    public void showLicenseAgreement() {
        // A license URL with no query, under an English default locale, becomes that URL plus
        // "?lang=en&mode=html". Parameters already present are kept and the new ones are appended.
        openUrl(Uri.parse(getLicenseAgreementUrl())
                .buildUpon()
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("mode", "html")
                .build());
    }

    private void openUrl(Uri uri) {
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles ACTION_VIEW for the URI. It is only logged, and
            // the user sees no message.
            Log.e("AboutActivity", e.getMessage(), e);
        }
    }
}
