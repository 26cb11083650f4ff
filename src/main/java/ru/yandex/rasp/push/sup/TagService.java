/*
 * Sends this install's tag set to the tags API in the background. Work queued by enqueueTagUpdate
 * runs onHandleWork, which reads the uuid and device id, builds a list of Tag operations from
 * TagsDao, and posts them in one blocking Retrofit call. Prefs.isNewTagsEnabled picks how the list
 * is built: stored name/value rows plus bare defaults, or bare defaults plus stored names.
 * Database and network failures are only printed, with no retry.
 */
package ru.yandex.rasp.push.sup;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import android.text.TextUtils;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;
import com.yandex.android.startup.identifier.metricawrapper.MetricaIdentifierProvider;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ru.yandex.rasp.data.Dao.TagsDao;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.network.RetrofitFactory;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.Prefs;
import ru.yandex.rasp.util.logger.L;

public class TagService extends JobIntentService {

    /**
     * Every enqueue for this service uses job id 2004, so repeated calls join the same work queue
     * instead of creating separate jobs.
     */
    public static void enqueueTagUpdate(Context context) {
        enqueueWork(context, TagService.class, 2004, new Intent(context, TagService.class));
    }

    @Override
    protected void onHandleWork(@Nullable Intent intent) {
        try {
            StartupClientIdentifierData data = new MetricaIdentifierProvider(this).getIdentifiers(this);
            // With no identifiers, or an empty uuid or device id, the method returns and nothing
            // is sent.
            if (data == null) return;

            String uuid = data.getUuid();
            String deviceId = data.getDeviceId();
            if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(deviceId)) return;

            List<Tag> tags = new ArrayList<>();

            TagsDao tagsDao = DaoProvider.getInstance().getTagsDao();

            if (Prefs.isNewTagsEnabled()) {
                // Rows are [name, value]. Only a change from the previous name starts a new
                // "replace", so same-name rows must be adjacent: [a,1],[a,2],[b,3] gives a replace
                // 1, a add 2, b replace 3.
                String[][] tagNamesAction = tagsDao.getTagValues();
                // The list is a mutable copy of the defaults, since the list from Arrays.asList
                // can't shrink. Each name that has a stored value is removed, which leaves only
                // the defaults without values.
                LinkedList<String> list = new LinkedList<>(Arrays.asList(Tag.defaultNames));
                String tagAction = "";
                if (tagNamesAction != null) {
                    for (String[] tnA : tagNamesAction) {
                        // Rows with a null name are skipped and don't reset tagAction.
                        if (tnA[0] != null){
                            if (!tnA[0].equals(tagAction)) {
                                // first row for this tag name
                                tagAction = tnA[0];
                                list.remove(tagAction);
                                tags.add(new Tag(tnA[0], tnA[1], "replace"));
                            } else {
                                tags.add(new Tag(tnA[0], tnA[1], "add"));
                            }
                        }
                    }
                }

                // default tags without any stored value
                for (String deleteTag : list) {
                    // Remaining defaults go out with a null value and a null operation.
                    tags.add(new Tag(deleteTag, null, null));
                }

            } else {
                // In this mode no values are read: every default name, then each stored name, is
                // sent with a null value and operation.
                List<String> tagNames = tagsDao.getTagNames(Arrays.asList(Tag.defaultNames));
                for (String defaultTag : Tag.defaultNames) {
                    tags.add(new Tag(defaultTag, null, null));
                }
                for (String tName : tagNames) {
                    tags.add(new Tag(tName, null, null));
                }
            }

            // No request is made when there is nothing to send.
            if (tags.isEmpty()) {
                return;
            }

            // execute() blocks, which is acceptable here because onHandleWork runs off the main
            // thread.
            Response<ResponseBody> response = RetrofitFactory.getInstance().getTagsApi()
                    .updateTags(uuid, deviceId, uuid, tags).execute();

            if (response.isSuccessful()) {
                L.info("Tags Updated Successfully");
            } else {
                // Reading the error body can throw IOException, which is caught below together
                // with the DAO's SQLException.
                String errorBody = response.errorBody().string();
                L.error(errorBody);
                AnalyticsUtil.PushEvents.logError(errorBody);
            }
        } catch (SQLException | IOException e) {
            e.printStackTrace();
        }
    }

}
