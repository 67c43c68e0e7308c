/*
 * Robolectric tests of the PIN lock: with the "saved_check_pin" preference on, screens send the
 * user to LoginActivity while SessionLock is locked, the right PIN unlocks, and two minutes
 * without a screen resume lock again. The lock timer runs on the main looper, so idle(seconds)
 * advances its fake clock in place of real waiting. SessionLock keeps its state in statics shared
 * by all screens, which is why one test sets it to unlocked before starting.
 */
package be.ralmero.task.assistant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.lock.SessionLock;
import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.ContactActivity;
import be.ralmero.task.assistant.activities.ListActivity;
import be.ralmero.task.assistant.activities.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    /**
     * The value goes straight into the preference file that the app reads, before any screen is
     * built; commit() writes it at once.
     */
    private static void checkPin(boolean on) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ApplicationPref", 0)
                .edit().putBoolean("saved_check_pin", on).commit();
    }

    /** The screen that the activity asked for last, or null; clears the queue. */
    private static String started(Activity activity) {
        String last = null;
        // A screen may start more than one activity, so the queue is drained and the last class
        // name kept.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = i.getComponent().getClassName();
        }
        return last;
    }

    private static void enter(LoginActivity login, String pin) {
        ((EditText) login.findViewById(R.id.pin)).setText(pin);
        ArrayList<View> buttons = new ArrayList<>();
        // findViewsWithText can also match other views with the unlock label, so only Buttons are
        // kept and the first one is clicked.
        login.getWindow().getDecorView().findViewsWithText(buttons, login.getString(R.string.unlock),
                View.FIND_VIEWS_WITH_TEXT);
        buttons.removeIf(v -> !(v instanceof Button));
        buttons.get(0).performClick();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void pinUnlocksAndLocksAgainAfterTwoMinutes() {
        checkPin(true);
        ActivityController<ListActivity> list = Robolectric.buildActivity(ListActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), started(list.get()));
        // Building the list screen only records a request for login, so the login screen is built
        // here by hand.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        enter(login, "0000");
        // A wrong PIN gives a toast, keeps the lock and the login screen, and empties the field.
        assertEquals(login.getString(R.string.wrongPin), ShadowToast.getTextOfLatestToast());
        assertTrue(SessionLock.isLocked());
        assertFalse(login.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.pin)).getText().toString());

        enter(login, "1234");
        assertFalse(SessionLock.isLocked());
        assertTrue(login.isFinishing());
        // A resume after unlock starts no login screen.
        list.pause().resume();
        assertNull(started(list.get()));

        // 120 seconds without a resume reach the timeout, so the next screen built asks for the
        // PIN.
        idle(120);
        assertTrue(SessionLock.isLocked());
        ContactActivity next = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), started(next));
    }

    @Test
    public void eachScreenRestartsTheTwoMinutes() {
        checkPin(true);
        SessionLock.setLocked(false);
        ActivityController<ListActivity> list = Robolectric.buildActivity(ListActivity.class).setup();
        // The resume at 60 seconds restarts the count: 119 more seconds stay unlocked and the
        // 120th locks, 180 seconds after the start.
        idle(60);
        list.pause().resume();
        idle(119);
        assertFalse(SessionLock.isLocked());
        idle(1);
        assertTrue(SessionLock.isLocked());
    }

    @Test
    public void settingOffAsksNoPin() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        assertNull(started(list));
        // With the preference left at its default, no lock timer is made at all.
        assertNull(SessionLock.lockTimer);
    }

    @Test
    public void backOnLoginLeavesTheAppLocked() {
        checkPin(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Back finishes the login screen but neither unlocks nor opens another screen.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(SessionLock.isLocked());
        assertNull(started(login));
    }
}
