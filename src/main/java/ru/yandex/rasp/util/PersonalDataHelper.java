/*
 * Holds the given Context and, on construction, loads four localized strings for travel-passport
 * and gender text, alongside a fixed document type of ru_national_passport.
 */
package ru.yandex.rasp.util;

import android.content.Context;

import ru.yandex.rasp.R;

public class PersonalDataHelper {

    private Context context;

    private String documentType = "ru_national_passport";
    private String maleTravelPassportText;
    private String femaleTravelPassportText;
    private String maleGenderText;
    private String femaleGenderText;

    /**
     * The strings are resolved once, so they reflect the Context's locale at construction time,
     * not any later change.
     */
    public PersonalDataHelper(Context context) {
        this.context = context;

        maleTravelPassportText = context.getString(R.string.from_travel_passport_male_text);
        femaleTravelPassportText = context.getString(R.string.from_travel_passport_female_text);
        maleGenderText = context.getString(R.string.gender_male_text);
        femaleGenderText = context.getString(R.string.gender_female_text);
    }


}
