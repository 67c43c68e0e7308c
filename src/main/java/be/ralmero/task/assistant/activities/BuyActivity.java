/*
 * Shows whether the full version is owned and offers to buy it; the status text always comes from
 * BillingManager's static flag.
 */
package be.ralmero.task.assistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;
import app.setup.ActivityInitializer;
import app.lock.SessionLock;
import app.nav.DrawerHelper;
import app.promo.AnalyticsHelper;
import app.promo.BillingManager;
import app.theme.ThemeHelper;

/**
 * Buys the full version through BillingManager and shows the store's answer.
 */
public class BuyActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // The lock is set before the list screen starts, so that screen's enforceLogin call runs
        // against a locked session.
        SessionLock.setLocked(Boolean.valueOf(true));
        startActivity(new Intent(this, ListActivity.class));
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionLock.enforceLogin(this);
        // Refreshed before showOwned below reads isOwned; otherwise the flag left by an earlier
        // screen or purchase would be shown.
        BillingManager.setUp(this);
        setContentView(R.layout.activity_buy);
        ThemeHelper.applyCurrentTheme(this);
        DrawerHelper.setupBackToList(DrawerHelper.setupDrawer(getString(R.string.remove), this), this);
        ActivityInitializer.initialize(this);
        AnalyticsHelper.logScreen("BUY", this);
        showOwned(BillingManager.isOwned());
    }

    @Override
    public void onResume() {
        SessionLock.enforceLogin(this);
        super.onResume();
    }

    /**
     * Button handler; the text follows the purchase result, so a refused purchase leaves notPaid,
     * as DrawerTest checks.
     */
    public void buy(View view) {
        showOwned(BillingManager.buy(this));
    }

    private void showOwned(boolean owned) {
        ((TextView) findViewById(R.id.buyStatus)).setText(owned ? R.string.paid : R.string.notPaid);
    }
}
