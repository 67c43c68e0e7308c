/*
 * Entry screen listing the task lists; each row's item is a list id, which a tap forwards to
 * MainActivity as "idToView".
 */
package be.ralmero.task.assistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;
import app.setup.ActivityInitializer;
import app.lock.SessionLock;
import app.nav.DrawerHelper;
import app.promo.AnalyticsHelper;
import app.storage.TaskDao;
import app.tasks.TaskListScreen;
import app.theme.ThemeHelper;

/**
 * The launcher: the lists, each opening its tasks.
 */
public class ListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionLock.enforceLogin(this);
        setContentView(R.layout.activity_list);
        ThemeHelper.applyCurrentTheme(this);
        DrawerHelper.setupDrawer(null, this);
        ActivityInitializer.initialize(this);
        AnalyticsHelper.logScreen("LISTS", this);

        // Runs before loadListScreen, so whatever list it adds is among the loaded rows.
        TaskDao.addDefaultList(this);
        TaskListScreen.loadListScreen(this);

        ListView layoutList = findViewById(R.id.layoutList);
        layoutList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, MainActivity.class);
            // The adapter items are id strings, hence the cast; MainActivity reads this extra as
            // its list id.
            intent.putExtra("idToView", (String) parent.getItemAtPosition(position));
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        SessionLock.enforceLogin(this);
        super.onResume();
    }

    /**
     * Quick add from the lists screen itself, while newList opens the full form in
     * AddListActivity.
     */
    public void addList(View view) {
        TaskListScreen.addList(this);
    }

    public void newList(View view) {
        startActivity(new Intent(this, AddListActivity.class));
    }
}
