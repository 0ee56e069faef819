/*
 * Barcode scanning screen. onCreate asks CameraPermissionHelper for camera access. The helper
 * calls startScanning right away if access is already granted, or requests it with code 6 and,
 * when onRequestPermissionsResult passes the result back and it was granted, calls startScanning
 * then. startScanning registers this activity for continuous decoding, so every decoded barcode
 * reaches barcodeResult, which only logs its text. The scanner view is resumed and paused along
 * with the activity.
 */
package com.seltatix.apps.stock.views.checkIn.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.ActivityNavigator;

import java.util.List;

import timber.log.Timber;

public class ScanReceiptActivity extends AppCompatActivity implements BarcodeCallback {


    @BindView(R.id.barcode_scanner)
    CompoundBarcodeView barcodeScanner;
    @BindView(R.id.closeIcon)
    ImageView closeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_receipt);
        ButterKnife.bind(this);
        configureViews();
        // Comes after ButterKnife.bind because the helper may call startScanning at once, and that
        // needs barcodeScanner to be bound.
        CameraPermissionHelper.requestCameraPermission(this);

    }

    /**
     * Package-private so that CameraPermissionHelper can call it. decodeContinuous keeps
     * delivering results to barcodeResult instead of stopping after the first one.
     */
    void startScanning() {
        barcodeScanner.decodeContinuous(this);
    }

    private void configureViews() {
        AppUtils.tintImage(closeIcon, R.color.colorPrimary);
        // An empty status text removes the scanner view's overlay caption.
        barcodeScanner.setStatusText("");
    }

    /**
     * One handler for two buttons, told apart by view id.
     */
    @OnClick({R.id.closeBtn, R.id.enterManually})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                finish();
                break;
            case R.id.enterManually:
                ActivityNavigator.startActivity(this, EnterCodeManuallyActivity.class);
                // Finishing here takes the scanner off the back stack, so Back from the
                // manual-entry screen does not return to it.
                finish();
                break;
        }
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // Results with no text are skipped, so Timber never receives a null message.
        if (result.getText() != null) {
            Timber.d(result.getText());
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    @Override
    public void onResume() {
        barcodeScanner.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        barcodeScanner.pause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // The helper handles only request code 6, and for that code it starts scanning only if
        // every permission was granted.
        CameraPermissionHelper.onPermissionResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
