/*
 * Shows a ticket QR code on its own screen. The image file path comes from the extra written by
 * start(), the image is sized by QrCodeHelper and loaded with Picasso, and window brightness is
 * set to maximum. Tapping the image closes the screen.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.io.File;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.BaseActivity;
import ru.yandex.rasp.model.helpers.QrCodeHelper;

public class QrCodeModalActivity extends BaseActivity {

    @BindView(R.id.qr_code_modal_image)
    ImageView mQrCodeModalImage;

    public QrCodeModalActivity() {
        super(R.layout.qr_code_modal_activity);
    }

    @Override
    protected void setupContent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Sizing comes before loading so Picasso draws into a view that already has its final
        // dimensions.
        QrCodeHelper.applyQrCodeSize(this, mQrCodeModalImage);
        String qrCodePath = getIntent().getStringExtra("QrCodeModalActivity.ARG_QR_CODE_IMAGE_PATH");
        Picasso.get().load(new File(qrCodePath)).into(mQrCodeModalImage);
        setMaxScreenBrightness();
    }

    private void setMaxScreenBrightness() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 1F is full brightness on the window's 0 to 1 scale; it applies only to this window.
        layoutParams.screenBrightness = 1F;
        getWindow().setAttributes(layoutParams);
    }

    public static void start(@NonNull Context context, @NonNull String qrCodePath) {
        Intent intent = new Intent(context, QrCodeModalActivity.class);
        // Key must match the one read in onCreate.
        intent.putExtra("QrCodeModalActivity.ARG_QR_CODE_IMAGE_PATH", qrCodePath);
        context.startActivity(intent);
    }

    @OnClick(R.id.qr_code_modal_image)
    public void onQrCodeModalClicked() {
        finish();
    }
}
