package be.ralmero.task.assistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;

import app.nav.DrawerHelper;
import app.promo.AnalyticsHelper;
import app.promo.BillingManager;
import app.promo.RatingPrompt;
import app.lock.SessionLock;
import app.theme.ThemeHelper;
import app.storage.TaskDao;
import app.tasks.TaskListScreen;
import app.setup.ActivityInitializer;

public class ArchiveActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the intent extra, which is null if the extra is absent.
     */
    String listId = "";

    public void delete(View view) {
        // The tapped view must sit directly in the row layout that holds the hidden R.id._id text
        // with the task id.
        LinearLayout ll = (LinearLayout) view.getParent();
        TextView tv_id = (TextView) ll.findViewById(R.id._id);
        TaskDao.deleteTask(tv_id.getText().toString(), getApplicationContext());
        Toast.makeText(this, getText(R.string.deleted),Toast.LENGTH_LONG).show();

        // Reloading the archive removes the deleted row from the screen.
        TaskListScreen.loadArchive(this, listId);
    }

    @Override
    public void onBackPressed() {
        SessionLock.setLocked(true);
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("idToView",listId);
        startActivity(i);
        // Finishing removes the archive from the back stack once MainActivity opens.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionLock.enforceLogin(this);
        BillingManager.setUp(this);
        setContentView(R.layout.activity_archive);
        ThemeHelper.applyCurrentTheme(this);
        RatingPrompt.showRatePromptIfDue(this);

        Intent intent = getIntent();
        listId = intent.getStringExtra("idToView");

        DrawerHelper.setupBackToMain(DrawerHelper.setupDrawer(getString(R.string.archive), this), this, listId);

        ActivityInitializer.initialize(this);
        AnalyticsHelper.logScreen("ARCHIVE", this);

        TaskListScreen.showDate((TextView) findViewById(R.id.dateDay),
                                (TextView) findViewById(R.id.dateMonth),
                                (TextView) findViewById(R.id.dateYear),
                                (TextView) findViewById(R.id.day));

        TaskListScreen.loadArchive(this, listId);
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

    public void reset(View view) {
        TaskListScreen.changeArchiveStatusFromView(this, view, "Todo", listId);
    }
}
