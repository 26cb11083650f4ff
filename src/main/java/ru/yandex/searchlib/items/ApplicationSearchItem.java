/*
 * Shows an installed app as a search result, with its name and icon in a list row, and launches
 * its launcher activity when picked. An item can receive its icon up front, as make does, or get
 * it from PackageManager on first draw, after which it is cached. equals and hashCode use only
 * packageName, so two activities of the same package count as one item in sets and maps.
 */
package ru.yandex.searchlib.items;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.lamesearch.BaseSearchActivity;

public class ApplicationSearchItem extends BaseSearchItem {
    private String activityName;
    private String packageName;
    private String appLabel;
    /**
     * May be null. getIcon fills it on the first successful lookup.
     */
    private Drawable icon;

    public ApplicationSearchItem () {
    }

    /**
     * appName becomes the title shown in the row. appLabel is stored separately and is only
     * exposed through getAppLabel.
     */
    public ApplicationSearchItem (String packageName, String activityName,
                                  String appName, String appLabel, Drawable icon) {
        super(appName );
        this.packageName = packageName;
        this.activityName = activityName;
        this.appLabel = appLabel;
        this.icon = icon;
    }

    /**
     * No icon is supplied here, so getIcon resolves it lazily from packageName and activityName.
     */
    public ApplicationSearchItem (String appName, String serpUrl, String packageName,
                                  String activityName, String appLabel) {
        super(appName, serpUrl );
        this.packageName = packageName;
        this.activityName = activityName;
        this.appLabel = appLabel;
    }

    /**
     * Looks up the exact MAIN/LAUNCHER component. If nothing matches, it returns null and caches
     * nothing, so every later draw queries PackageManager again. Otherwise the first match's icon
     * is cached in the field.
     */
    private Drawable getIcon(Context context) {
        if (icon == null) {
            Intent mIntent = new Intent("android.intent.action.MAIN", null);
            mIntent.addCategory("android.intent.category.LAUNCHER");
            mIntent.setClassName(packageName, activityName);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> apps = pm.queryIntentActivities(mIntent, 0);
            if (apps.size() == 0) {
                return null;
            }
            final ResolveInfo resolveInfo = apps.get(0);
            icon = resolveInfo.loadIcon(pm);
        }
        return icon;
    }

    @Nullable
    public static ApplicationSearchItem make(@NonNull PackageManager pm, @NonNull ActivityInfo ai) {
        try {
            return new ApplicationSearchItem(
                    ai.applicationInfo.packageName,
                    ai.name, ai.applicationInfo.loadLabel(pm).toString(),
                    ai.loadLabel(pm).toString(),
                    ai.loadIcon(pm));
        } catch (Throwable e) {
            SearchLibInternalCommon.logException(e);
        }
        return null;
    }

    @Override
    public void drawView(BaseSearchActivity context, View view) {
        TextView titleView = (TextView) view.findViewById(R.id.text);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        Drawable icon = getIcon(context);
        if (icon == null) {
            // INVISIBLE rather than GONE keeps the icon's space, so the title stays in the same
            // position as in rows that do have an icon.
            iconView.setVisibility(View.INVISIBLE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon);
        }

        titleView.setText(getTitle());
    }

    @Override
    public int getItemType() {
        return BaseSearchItem.TYPE_APPLICATION;
    }

    @Override
    public boolean proceedsToSerp() {
        // Choosing this item opens the app, not a results page.
        return false;
    }

    @Override
    @NonNull
    public Intent getIntent() {
        Intent mIntent = new Intent("android.intent.action.MAIN");
        mIntent.addCategory("android.intent.category.LAUNCHER");
        mIntent.setClassName(packageName, activityName);
        // NEW_TASK lets the app start in its own task. RESET_TASK_IF_NEEDED applies the same task
        // reset a launch from the home screen would.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return mIntent;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApplicationSearchItem that = (ApplicationSearchItem) o;

        // Only the package is compared. Activity, label and icon are ignored.
        return packageName.equals(that.packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public int getViewId() {
        return R.layout.searchlib_item_application;
    }

    @Override
    public String toString() {
        return "ApplicationSearchItem{" +
                "packageName='" + packageName + '\'' +
                ", activityName='" + activityName + '\'' +
                ", icon=" + icon +
                '}';
    }
}
