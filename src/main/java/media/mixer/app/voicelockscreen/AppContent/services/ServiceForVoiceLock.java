/*
 * Keeps a receiver for screen-off broadcasts registered while the service is alive: it is
 * registered in onCreate and removed in onDestroy. Each ACTION_SCREEN_OFF broadcast starts
 * LockScreenActivity. Binding returns null, so the service runs only when it is started.
 */
package media.mixer.app.voicelockscreen.AppContent.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import media.mixer.app.voicelockscreen.AppContent.LockScreenActivity;

/** While it runs, the screen turning off brings up the lock screen. */
public class ServiceForVoiceLock extends Service {
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // rather than from an activity, so there is no existing task to join.
            startActivity(new Intent(context, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        // This pairs with the registration in onCreate; without it the receiver would outlive the
        // service and keep starting the lock screen.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
