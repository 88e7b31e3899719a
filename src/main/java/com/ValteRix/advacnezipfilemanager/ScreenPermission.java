/*
 * Gates entry to ScreenMain behind four runtime permissions: write external storage, read external
 * storage, media location and audio-settings modification. Tapping the grant button checks all
 * four. If every one is held, it shows a toast, starts ScreenMain and finishes. Otherwise it asks
 * the system for the same four under request code 100. The system's answer arrives in
 * onRequestPermissionsResult, which makes the same forward-or-toast decision from the result
 * array.
 */
package com.ValteRix.advacnezipfilemanager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class ScreenPermission extends AppCompatActivity {


    public Button grantButton;

    /**
     * Requests all four permissions in one dialog. Request code 100 is the value
     * onRequestPermissionsResult filters on, and the order of this array fixes the result indexes
     * 0 to 3 read there. A null screen raises NullPointerException through throw null.
     */
    public static void requestStoragePermissions(ScreenPermission screen_permission) {
        if (screen_permission == null) {
            throw null;
        }
        ActivityCompat.requestPermissions(screen_permission, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.MODIFY_AUDIO_SETTINGS}, 100);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.screenpermission);
        this.grantButton = (Button) findViewById(R.id.permission);
        this.grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean allGranted = true;
                // A single permission of the four not being granted makes allGranted false, so a
                // partial grant still goes to the request path.
                if (!(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED)) {
                    allGranted = false;
                }
                if (allGranted) {
                    Toast.makeText(ScreenPermission.this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(ScreenPermission.this, ScreenMain.class);
                    ScreenPermission.this.startActivity(intent);
                    // finish removes this screen, so pressing Back from ScreenMain does not come
                    // back here.
                    ScreenPermission.this.finish();
                    return;
                }
                ScreenPermission.requestStoragePermissions(ScreenPermission.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored, as is an empty array, which is what a
        // cancelled dialog delivers. In both cases the screen stays open for another tap.
        if (requestCode == 100 && grantResults.length > 0) {
            boolean writeGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean mediaLocationGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            boolean audioSettingsGranted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
            // All four results must be granted to move on. Otherwise a denial toast is shown and
            // the user can press the grant button again.
            if (writeGranted && readGranted && mediaLocationGranted && audioSettingsGranted) {
                Toast.makeText(this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
                startActivity(new Intent(this, ScreenMain.class));
                finish();
                return;
            }
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
        }
    }



}
