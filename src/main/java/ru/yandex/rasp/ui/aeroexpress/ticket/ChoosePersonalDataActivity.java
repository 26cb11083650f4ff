/*
 * Hosts ChoosePersonalDataFragment and returns the PersonalData the user picks to the calling
 * activity. The result uses InputDataBuyTicketActivity.choosePersonalDataResultCode as its result
 * code.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarActivity;
import ru.yandex.rasp.data.model.PersonalData;

public class ChoosePersonalDataActivity extends ToolbarActivity implements OnChoosePersonalDataCompletionListener {

    @Override
    protected void setupToolbar() { }

    @Override
    public void onPersonalDataChosen(@NonNull PersonalData personalData) {
        Intent result = new Intent();
        // The caller reads the choice under this exact key string, so the two must match.
        result.putExtra("ChoosePersonalDataActivity.EXTRA_PERSONAL_DATA", personalData);
        setResult(InputDataBuyTicketActivity.choosePersonalDataResultCode, result);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.choose_personal_data_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.choose_personal_data_container, new ChoosePersonalDataFragment())
                .commit();
        }
    }
}
