/*
 * Plain contact screen: it checks the session lock, applies theme and display settings, sets a
 * drawer titled with the contact string plus a back arrow, and logs the CONTACT screen.
 */
package be.ralmero.task.assistant.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;
import app.setup.ActivityInitializer;
import app.lock.SessionLock;
import app.nav.DrawerHelper;
import app.promo.AnalyticsHelper;
import app.theme.ThemeHelper;

public class ContactActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Back always starts a new list screen with the lock set, rather than returning to
        // whatever screen was below.
        SessionLock.setLocked(Boolean.valueOf(true));
        startActivity(new Intent(this, ListActivity.class));
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionLock.enforceLogin(this);
        setContentView(R.layout.activity_contact);
        ThemeHelper.applyCurrentTheme(this);
        DrawerHelper.setupBackToList(DrawerHelper.setupDrawer(getString(R.string.contact), this), this);
        ActivityInitializer.initialize(this);
        AnalyticsHelper.logScreen("CONTACT", this);
    }

    @Override
    public void onResume() {
        // Checked before super.onResume, on every return to the foreground and not only on
        // creation.
        SessionLock.enforceLogin(this);
        super.onResume();
    }
}
