package com.ValteRix.advacnezipfilemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class ScreenPermission extends AppCompatActivity {


    public Button grantButton;

    public static void requestStoragePermissions(ScreenPermission screen_permission) {
        if (screen_permission == null) {
            throw null;
        }
        ActivityCompat.requestPermissions(screen_permission, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION", "android.permission.MODIFY_AUDIO_SETTINGS"}, 100);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.screenpermission);
        this.grantButton = (Button) findViewById(R.id.permission);
        this.grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenPermission screen_permission = ScreenPermission.this;
                boolean allGranted = true;
                if (!(ContextCompat.checkSelfPermission(screen_permission.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(screen_permission.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(screen_permission.getApplicationContext(), "android.permission.ACCESS_MEDIA_LOCATION") == 0 && ContextCompat.checkSelfPermission(screen_permission.getApplicationContext(), "android.permission.MODIFY_AUDIO_SETTINGS") == 0)) {
                    allGranted = false;
                }
                if (allGranted) {
                    Toast.makeText(ScreenPermission.this, "All Permissions Granted Successfully", 1).show();
                    Intent intent = new Intent(ScreenPermission.this, ScreenMain.class);
                    ScreenPermission.this.startActivity(intent);
                    ScreenPermission.this.finish();
                    return;
                }
                ScreenPermission.requestStoragePermissions(ScreenPermission.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100 && grantResults.length > 0) {
            boolean writeGranted = grantResults[0] == 0;
            boolean readGranted = grantResults[1] == 0;
            boolean mediaLocationGranted = grantResults[2] == 0;
            boolean audioSettingsGranted = grantResults[3] == 0;
            if (writeGranted && readGranted && mediaLocationGranted && audioSettingsGranted) {
                Toast.makeText(this, "All Permissions Granted Successfully", 1).show();
                startActivity(new Intent(this, ScreenMain.class));
                finish();
                return;
            }
            Toast.makeText(this, "Permission Denied", 1).show();
        }
    }



}
