package com.ValteRix.advacnezipfilemanager;

import android.content.Intent;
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
        setContentView((int) R.layout.screensplash);
        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
        fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeAnimation.setFillAfter(true);
        ImageView imageView = (ImageView) findViewById(R.id.img2);
        logoImage = imageView;
        imageView.setAnimation(fadeAnimation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                ScreenSplash screen_splash = ScreenSplash.this;
                boolean allGranted = true;
                if (!(ContextCompat.checkSelfPermission(screen_splash.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(screen_splash.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(screen_splash.getApplicationContext(), "android.permission.ACCESS_MEDIA_LOCATION") == 0 && ContextCompat.checkSelfPermission(screen_splash.getApplicationContext(), "android.permission.MODIFY_AUDIO_SETTINGS") == 0)) {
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
