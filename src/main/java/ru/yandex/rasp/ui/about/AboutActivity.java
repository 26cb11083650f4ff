package ru.yandex.rasp.ui.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarActivity;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.Interactions;
import ru.yandex.rasp.util.ScreenUtils;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;

public class AboutActivity extends ToolbarActivity {
    /**
     * These fields are assigned by the generated view binding during ButterKnife.bind in onCreate,
     * so they are null before that call and after unbind.
     */
    @BindView(R.id.about_year)
    @NonNull
    TextView aboutYearTextView;

    @BindView(R.id.about_version)
    @NonNull
    TextView versionTextView;

    @BindView(R.id.about_license_btn)
    @NonNull
    TextView licenseTextView;
    @BindView(R.id.about_confidential_btn)
    @NonNull
    TextView confidentialTextView;
    @BindView(R.id.more_yandex_apps_btn)
    @NonNull
    TextView moreAppsTextView;

    public AboutActivity() {
        super(R.layout.activity_about);
    }

    private String getBuildDate() {
        // The pattern prints the day without padding, the full month name in the Russian locale
        // and a four-digit year, so day 5 of a month comes out as "5 <month name> <year>".
        final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", TimeUtil.Locale.getRuLocaleAlias());
        // The date comes from a fixed epoch-millisecond constant rather than the current time, so
        // it is the same on every launch.
        return dateFormat.format(new Date(1778231549159L));
    }

    private void setupViews() {
        setToolbarTitle(getString(R.string.preference_about_title));
        versionTextView.setText(StringUtil.getString(R.string.about_version_format, "3.69.0", getBuildDate()));
        showCopyrightYear();
    }

    private void openMoreApps() {
        AnalyticsUtil.MoreAppsEvents.reportOpen(ScreenUtils.getOrientationName(this));
        Interactions.openMarket(this);
    }

    private void showCopyrightYear() {
        final Calendar calendar = Calendar.getInstance();
        // The same constant instant as the build date is read through the device's default
        // calendar and time zone, so the year shown follows that instant rather than today's date.
        calendar.setTime(new Date(1778231549159L));
        aboutYearTextView.setText(getString(R.string.about_year_title_format, calendar.get(Calendar.YEAR)));
    }

    public static void start(Context context) {
        // The analytics event is reported with the caller's context before the activity exists, so
        // it fires even if the launch fails.
        AnalyticsUtil.AboutEvents.reportOpen(ScreenUtils.getOrientationName(context));
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    private void openUrl(@NonNull String url) {
        final Intent openLinkIntent = new Intent(Intent.ACTION_VIEW);
        openLinkIntent.setData(Uri.parse(url));

        // Without this check, a device with no app that can view the URL would throw
        // ActivityNotFoundException. Here the click does nothing instead.
        if (openLinkIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(openLinkIntent);
        }
    }

    /**
     * Left empty because all view setup runs in onCreate after binding.
     */
    @Override
    protected void setupContent() {
    }

    /**
     * The annotation lists no view ids. The click wiring for this method is done in
     * AboutActivity_ViewBinding, which calls it from a debounced listener.
     */
    @OnClick
    public void onAboutConfidentiaClicked() {
        AnalyticsUtil.LicenseConfidentialPolicyEvents.reportConfidentialPolicyOpen(
                ScreenUtils.getOrientationName(this));
        openUrl(getString(R.string.about_confidential_url_format));
    }

    @OnClick
    public void onAboutLicenseClicked() {
        AnalyticsUtil.LicenseConfidentialPolicyEvents.reportLicenseOpen(
                ScreenUtils.getOrientationName(this));
        openUrl(getString(R.string.about_license_url_format));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before setupViews, because setupViews writes into the bound
        // TextViews, which would still be null.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @OnClick
    public void onMoreAppsClicked() {
        openMoreApps();
    }
}
