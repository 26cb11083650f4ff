/*
 * Shows a list of PersonalData entries, each as a full-name line and a document line, and reports
 * taps by adapter position to the listener given at construction. getItemLayoutId gives
 * item_personal_data as the row layout, and createViewHolder wraps each row in a
 * PersonalDataViewHolder. The holder gets its views through ButterKnife and builds its text from
 * string-resource patterns on each bind.
 */
package ru.yandex.rasp.adapter.main;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.base.recycler.RecyclerAdapter;
import ru.yandex.rasp.data.model.PersonalData;
import ru.yandex.rasp.ui.aeroexpress.ticket.OnPersonalDataClickListener;

public class PersonalDataAdapter extends RecyclerAdapter<PersonalData> {
    @NonNull
    private OnPersonalDataClickListener listener;

    public PersonalDataAdapter(@NonNull Context context, @NonNull OnPersonalDataClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_personal_data;
    }

    @NonNull
    @Override
    protected BindableViewHolder<PersonalData> createViewHolder(@NonNull View v, int viewType) {
        return new PersonalDataViewHolder(v);
    }

    protected class PersonalDataViewHolder extends BindableViewHolder<PersonalData> implements View.OnClickListener {
        @BindView(R.id.fio)
        TextView mFioTextView;
        @BindView(R.id.document_info)
        TextView mDocumentInfoTextView;

        PersonalDataViewHolder(View itemView) {
            super(itemView);
            // Fills mFioTextView and mDocumentInfoTextView and attaches the row click handler, so
            // these fields are only valid after this call.
            ButterKnife.bind(this, itemView);
        }

        @NonNull
        private String buildFioText(@NonNull PersonalData personalData) {
            String fioText;

            // A null or empty middle name picks the two-argument pattern, fed last name then first
            // name. Otherwise the three-argument pattern gets last, first and middle, in that
            // order.
            if (TextUtils.isEmpty(personalData.getMiddleName())) {
                fioText = String.format(itemView.getResources().getString(R.string.personal_data_fio_without_middle_name_pattern),
                        personalData.getLastName(), personalData.getFirstName());
            } else {
                fioText = String.format(itemView.getResources().getString(R.string.personal_data_fio_pattern),
                        personalData.getLastName(), personalData.getFirstName(), personalData.getMiddleName());
            }

            return fioText;
        }

        @NonNull
        private String buildDocumentInfoText(@NonNull PersonalData personalData) {
            // The pattern gets its arguments in this order: document type first, then document
            // number.
            return String.format(itemView.getResources().getString(R.string.personal_data_document_info_pattern),
                    personalData.getDocumentType(), personalData.getDocumentNumber());
        }

        @Override
        public void bind(PersonalData data) {
            mFioTextView.setText(buildFioText(data));
            mDocumentInfoTextView.setText(buildDocumentInfoText(data));
        }

        @OnClick
        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION when the row is not laid out, and
            // that value reaches the listener unchanged.
            listener.onPersonalDataClick(getAdapterPosition());
        }
    }
}
