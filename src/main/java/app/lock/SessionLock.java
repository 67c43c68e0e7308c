/*
 * Keeps one PIN lock state in static fields that every activity calling enforceLogin shares. A
 * session counts as locked until setLocked(false) is called. While the PIN check is on, each
 * enforceLogin call restarts a two-minute timer, and when that timer finishes it sets the lock
 * again.
 */
package app.lock;

import android.content.Intent;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AppPreferences;

public class SessionLock {

    public static CountDownTimer lockTimer;
    public static Boolean locked;

    public static Boolean isLocked() {
        // A null flag, as at process start, counts as locked.
        return SessionLock.locked == null ? true : SessionLock.locked;
    }
    public static void enforceLogin(AppCompatActivity activity) {
        AppPreferences appPreferences = new AppPreferences(activity.getApplicationContext());

        boolean showLogin = appPreferences.isCheckPin();
        if (showLogin && isLocked()) {
            Intent intent = new Intent(activity, be.ralmero.task.assistant.activities.LoginActivity.class);
            activity.startActivity(intent);
        }

        if (showLogin) {
            // This runs even when the session is already unlocked, so each screen that calls
            // enforceLogin extends the unlocked window.
            restartLockTimer();
        }
    }

    public static void setLocked(Boolean locked) {
        SessionLock.locked = locked;

        // Only locking cancels the timer; setLocked(false) leaves a running timer in place.
        if (locked) {
            if (lockTimer != null) {
                lockTimer.cancel();
            }
        }
    }

    public static void restartLockTimer() {

        if (lockTimer != null) {
            lockTimer.cancel();
        }
        // Locks the session again after two minutes
        lockTimer = new CountDownTimer(120000, 10000) {

            // onTick is empty, so the 10-second tick interval has no effect; only onFinish
            // matters.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                setLocked(true);
            }
        };
        lockTimer.start();
    }

}
