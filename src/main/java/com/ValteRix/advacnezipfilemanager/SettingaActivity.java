/*
 * A settings screen whose only control with behavior is the notification switch; the theme switch
 * and the text views are looked up but given no listeners here. The switch's starting state comes
 * from the boolean "ON" in the "setting_prefrences" SharedPreferences, and each toggle flips that
 * stored value. Turning it on posts a notification with id 1 that opens ScreenMain, and turning it
 * off cancels id 1.
 */
package com.ValteRix.advacnezipfilemanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingaActivity extends AppCompatActivity {

    /**
     * Static, so the preferences handle is loaded once and reused by later instances of this
     * screen.
     */
    public static SharedPreferences prefs;

    public Switch notificationSwitch,themeSwitch;
    public TextView feedbackView,userGuideView,policyView,versionView;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settinga);

        notificationSwitch = findViewById(R.id.swithch_noti);
        userGuideView = findViewById(R.id.userguide);
        feedbackView = findViewById(R.id.feedback);
        policyView = findViewById(R.id.policy);

        versionView = findViewById(R.id.appversion);

        themeSwitch = (Switch) findViewById(R.id.swithch_theme);

        // SharedPreferences
        if(prefs==null) {
            prefs = getSharedPreferences("setting_prefrences",
                    Context.MODE_PRIVATE);
        }

        // The stored state is applied before the listener is attached, so restoring it does not
        // fire onNotificationToggled.
        notificationSwitch.setChecked(prefs
                .getBoolean("ON", false));
        notificationSwitch.setOnCheckedChangeListener(this::onNotificationToggled);



    }

    //    method perform on click
    public void onNotificationToggled(CompoundButton btn, boolean isChecked) {
//		Notification Manager
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().
                        getSystemService(Context.NOTIFICATION_SERVICE);
//		check whether it is on or off
        if (prefs.getBoolean("ON", false) == false) {
//			on press ON
            Editor editor = prefs.edit();
//			set true
            editor.putBoolean("ON", true);
            // The branch follows the stored flag, not isChecked. A stored false becomes true and
            // the notification is posted; a stored true becomes false and it is cancelled. commit
            // writes synchronously before the code continues.
            editor.commit();// commit here
            //Notification from clickable
            Intent intent = new Intent(getApplicationContext(), ScreenMain.class);
            // Tapping the notification launches ScreenMain; this PendingIntent uses request code 1
            // and flags 0.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(getApplicationContext(), 1, intent, 0);
            // The channel id "MYCHANNEL" must match the id given to the builder below for the
            // notification to post on this channel.
            NotificationChannel notificationChannel = new NotificationChannel("MYCHANNEL",
                    "name", NotificationManager.IMPORTANCE_HIGH);
            Notification.Builder notiBuilder = new Notification.Builder(getApplicationContext(),
                    "MYCHANNEL");
            // The second setDefaults call replaces the first, so only the default sound and lights
            // apply.
            notiBuilder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setTicker("786")
                    .setContentTitle("Zip files:")
                    .setContentText("Zip and un zipfiles easily")
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setContentIntent(pendingIntent)
                    .setContentInfo("Info");
            // The channel is registered before notify so the notification has a channel to post
            // on. Registering the same id again on a later toggle does not create a duplicate
            // channel.
            notificationManager.createNotificationChannel(notificationChannel);
            // Id 1 is the same id the off branch cancels.
            notificationManager.notify(1, notiBuilder.build());
        } else {
//			if its OFF press then set false
            Editor editor = prefs.edit();
//			set false
            editor.putBoolean("ON", false);
            // Turning the flag off also removes any posted notification with id 1 from the status
            // bar.
            editor.commit();//commit here
//			cancel notified shown on status bar
            notificationManager.cancel(1);
        }
    }


}
