package be.ralmero.task.assistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;
import app.setup.ActivityInitializer;
import app.lock.SessionLock;
import app.nav.DrawerHelper;
import app.promo.AnalyticsHelper;
import app.promo.AppInfo;
import app.theme.ThemeHelper;

public class AboutActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Sets the lock flag, then opens ListActivity and finishes this screen, so back leads to
        // the lists rather than to whatever opened this screen.
        SessionLock.setLocked(true);
        Intent intent = new Intent(this, ListActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login check runs before the layout is set and again in onResume, so coming back to
        // this screen is checked too.
        SessionLock.enforceLogin(this);
        setContentView(R.layout.activity_about);
        ThemeHelper.applyCurrentTheme(this);
        DrawerHelper.setupBackToList(DrawerHelper.setupDrawer(getString(R.string.apropos), this), this);
        ActivityInitializer.initialize(this);
        AnalyticsHelper.logScreen("ABOUT", this);
        TextView versionTextView = (TextView) findViewById(R.id.version);
        TextView copyTextView = (TextView) findViewById(R.id.copy);

        versionTextView.setText(AppInfo.getVersion(this));
        copyTextView.setText(AppInfo.getCopyright(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        SessionLock.enforceLogin(this);
        super.onResume();
    }
}
