/*
 * Shows a splash layout with a fading logo, then after 4000 ms sends the user on. It goes to
 * ScreenMain if the four permissions that ScreenPermission also checks are all granted, and to
 * ScreenPermission otherwise. Either way the splash finishes itself, so it does not stay on the
 * back stack.
 */
package com.ValteRix.advacnezipfilemanager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class ScreenSplash extends AppCompatActivity {

    public Animation fadeAnimation;
    public ImageView logoImage;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.screensplash);
        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // setFillAfter keeps the logo in the animation's end state once it completes instead of
        // snapping back to the start.
        fadeAnimation.setFillAfter(true);
        logoImage = (ImageView) findViewById(R.id.img2);
        logoImage.setAnimation(fadeAnimation);
        // The Handler is created on the main thread in onCreate, so the delayed Runnable runs on
        // the UI thread after 4000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user left the splash before the delay ran out, the activity is finishing
                // and no next screen is started.
                if (isFinishing()) return;
                boolean allGranted = true;
                // Same four-permission test as ScreenPermission: any one missing routes to
                // ScreenPermission instead of ScreenMain.
                if (!(ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED)) {
                    allGranted = false;
                }
                Intent intent;
                if (allGranted) {
                    intent = new Intent(ScreenSplash.this, ScreenMain.class);
                } else {
                    intent = new Intent(ScreenSplash.this, ScreenPermission.class);
                }
                ScreenSplash.this.startActivity(intent);
                ScreenSplash.this.finish();
            }
        }, 4000);
    }
}
