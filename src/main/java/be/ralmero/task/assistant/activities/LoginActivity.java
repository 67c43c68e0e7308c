/*
 * PIN screen with no lock check of its own; unlock compares the typed text with the stored PIN
 * exactly, clearing the lock and finishing on a match, and otherwise empties the field and shows a
 * long toast.
 */
package be.ralmero.task.assistant.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;
import app.lock.SessionLock;
import app.prefs.AppPreferences;
import app.theme.ThemeHelper;

/**
 * Asks for the PIN while the session is locked; the right one returns to the screen that asked.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ThemeHelper.applyCurrentTheme(this);
    }

    public void unlock(View view) {
        EditText pin = findViewById(R.id.pin);
        if (new AppPreferences(this).getPin().equals(pin.getText().toString())) {
            SessionLock.setLocked(false);
            // finish closes only this screen, so the screen below it is shown again.
            finish();
        } else {
            pin.setText("");
            Toast.makeText(this, getString(R.string.wrongPin), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back leaves the app rather than the lock.
     */
    @Override
    public void onBackPressed() {
        // finishAffinity finishes this screen together with the activities below it in the task
        // that share its affinity.
        finishAffinity();
    }
}
