package com.beltarix.sikomliving.bluetooth.dfu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.databinding.ActivityFeatureDfuBinding;
import com.beltarix.sikomliving.network.FileDownloader;
import com.beltarix.sikomliving.utils.BluetoothFirmwareHelper;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Firmware update of the device given by the "mac" extra. The first tab takes the application
 * file and the second the bootloader file, from the "applicationUrl" and "bootloaderUrl" extras or
 * the default URLs. The selected tab's file is downloaded, and upload hands it to DfuService.
 */
public class DfuActivity extends AppCompatActivity {
    private static final int TAB_BOOTLOADER = 1;

    private ActivityFeatureDfuBinding binding;
    private String mac;
    private String applicationUrl;
    private String bootloaderUrl;
    /**
     * The downloaded file for the selected tab; null while none is ready, which keeps upload off.
     */
    private File file;

    private final DfuProgressListener progressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            binding.progressBar.setIndeterminate(true);
            binding.statusValue.setText(TranslationData.t("connecting"));
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            binding.progressBar.setIndeterminate(false);
            binding.progressBar.setProgress(percent);
            binding.statusValue.setText(percent + "%");
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            onUploadEnded(TranslationData.t("done"));
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            onUploadEnded(TranslationData.t("error") + ": " + message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeatureDfuBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mac = getIntent().getStringExtra("mac");
        applicationUrl = getIntent().getStringExtra("applicationUrl");
        bootloaderUrl = getIntent().getStringExtra("bootloaderUrl");
        if (TextUtils.isEmpty(applicationUrl)) applicationUrl = BluetoothFirmwareHelper.DEFAULT_DFU_FILE_URL_APPLICATION;
        if (TextUtils.isEmpty(bootloaderUrl)) bootloaderUrl = BluetoothFirmwareHelper.DEFAULT_DFU_FILE_URL_BOOTLOADER;

        binding.toolbar.toolbarTitle.setText(TranslationData.t("firmware_update"));
        binding.cardTitle.setText(mac);
        binding.helpText.setText(TranslationData.t("help_card_dfu"));
        binding.helpView.setVisibility(View.GONE);
        binding.cardHelpButton.setOnClickListener(v -> binding.helpView.setVisibility(binding.helpView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // The device is fixed by the caller and upload starts the update, so these have no use here.
        binding.actionConnect.setVisibility(View.GONE);
        binding.actionStart.setVisibility(View.GONE);

        // TabLayout turns TabItems into tabs instead of keeping them as child views, so the bound
        // TabItems sit outside it and the tabs are made here.
        binding.tabs.addTab(binding.tabs.newTab().setText(TranslationData.t("application")));
        binding.tabs.addTab(binding.tabs.newTab().setText(TranslationData.t("bootloader")));
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                downloadFile();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The other tab's file must not be uploaded for this one.
                file = null;
                binding.actionUpload.setEnabled(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                downloadFile();
            }
        });

        binding.actionUpload.setEnabled(false);
        binding.actionSelectFile.setOnClickListener(v -> downloadFile());
        binding.actionUpload.setOnClickListener(v -> upload());
        downloadFile();
        DfuServiceListenerHelper.registerProgressListener(this, progressListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DfuServiceListenerHelper.unregisterProgressListener(this, progressListener);
    }

    private boolean isBootloaderSelected() {
        return binding.tabs.getSelectedTabPosition() == TAB_BOOTLOADER;
    }

    /**
     * A download that ends after the tab has changed is dropped; a file already shown stays
     * usable until the new one arrives.
     */
    private void downloadFile() {
        binding.fileStatus.setText("");
        binding.progressbarFile.setVisibility(View.VISIBLE);

        final int tab = binding.tabs.getSelectedTabPosition();
        new FileDownloader(downloaded -> {
            if (tab == binding.tabs.getSelectedTabPosition()) {
                binding.progressbarFile.setVisibility(View.GONE);
                showFile(downloaded);
            }
        }, this).execute(isBootloaderSelected() ? bootloaderUrl : applicationUrl);
    }

    /**
     * A null file means the download failed.
     */
    private void showFile(File file) {
        this.file = file;
        final String fileName = isBootloaderSelected()
                ? BluetoothFirmwareHelper.getBootloaderFileName(bootloaderUrl)
                : BluetoothFirmwareHelper.getApplicationFileName(applicationUrl);
        final TabLayout.Tab tab = binding.tabs.getTabAt(binding.tabs.getSelectedTabPosition());

        binding.fileName.setText(fileName);
        binding.fileType.setText(tab != null ? tab.getText() : "");
        binding.fileSize.setText(file != null ? file.length() + " B" : "");
        binding.fileStatus.setText(TranslationData.t(file != null ? "ok" : "error_try_again"));
        binding.actionUpload.setEnabled(file != null);
    }

    private void upload() {
        binding.actionUpload.setEnabled(false);
        binding.actionSelectFile.setEnabled(false);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressBar.setIndeterminate(true);

        // Without notifications and outside the foreground, the service needs no channel and no
        // foreground service type; progress is shown here only.
        new DfuServiceInitiator(mac)
                .setZip(file.getPath())
                .setDisableNotification(true)
                .setForeground(false)
                .start(this, DfuService.class);
    }

    private void onUploadEnded(String status) {
        binding.progressBar.setIndeterminate(false);
        binding.statusValue.setText(status);
        binding.actionUpload.setEnabled(file != null);
        binding.actionSelectFile.setEnabled(true);
    }
}
