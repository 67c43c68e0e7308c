/*
 * Shows one list's tasks: the list id from the intent is kept in idList and passed to every
 * TaskListScreen call and to every screen started from here, so all actions stay on that list.
 */
package be.ralmero.task.assistant.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;
import app.setup.ActivityInitializer;
import app.lock.SessionLock;
import app.nav.DrawerHelper;
import app.promo.AnalyticsHelper;
import app.tasks.TaskListScreen;
import app.theme.ThemeHelper;

/**
 * The tasks of one list (extra "idToView"), in the Todo, Pause and Done tabs.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Null when the intent carries no "idToView".
     */
    String idList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionLock.enforceLogin(this);
        setContentView(R.layout.activity_main);
        ThemeHelper.applyCurrentTheme(this);
        idList = getIntent().getStringExtra("idToView");
        DrawerHelper.setupBackToList(DrawerHelper.setupDrawer(TaskListScreen.getListName(this, idList), this), this);
        ActivityInitializer.initialize(this);
        AnalyticsHelper.logScreen("TASKS", this);

        TaskListScreen.showDate((TextView) findViewById(R.id.dateDay),
                (TextView) findViewById(R.id.dateMonth),
                (TextView) findViewById(R.id.dateYear),
                (TextView) findViewById(R.id.day));

        // The three tabs share one listener; each row item is a task id string, parsed to int
        // because AddTaskActivity takes "idToEdit" as an int, while "idToView" keeps the list.
        for (int id : new int[]{R.id.layoutTodo, R.id.layoutPause, R.id.layoutDone}) {
            ((ListView) findViewById(id)).setOnItemClickListener((parent, view, position, rowId) -> {
                Intent intent = new Intent(this, AddTaskActivity.class);
                intent.putExtra("idToEdit", Integer.parseInt((String) parent.getItemAtPosition(position)));
                intent.putExtra("idToView", idList);
                startActivity(intent);
            });
        }

        TaskListScreen.loadTasks(this, idList, "Todo");
        findViewById(R.id.box1).performClick();
    }

    @Override
    public void onResume() {
        SessionLock.enforceLogin(this);
        super.onResume();
    }

    /**
     * Quick add on this screen; newTask below opens the full form instead.
     */
    public void addTask(View view) {
        TaskListScreen.addTask(this, idList);
    }

    public void newTask(View view) {
        Intent intent = new Intent(this, AddTaskActivity.class);
        intent.putExtra("idToView", idList);
        startActivity(intent);
    }

    public void openArchive(View view) {
        Intent intent = new Intent(this, ArchiveActivity.class);
        intent.putExtra("idToView", idList);
        startActivity(intent);
    }

    public void toTodo(View view) {
        TaskListScreen.changeStatusFromView(this, view, "Todo", idList);
    }

    public void toPause(View view) {
        TaskListScreen.changeStatusFromView(this, view, "Pause", idList);
    }

    public void toDone(View view) {
        TaskListScreen.changeStatusFromView(this, view, "Done", idList);
    }

    public void toArchive(View view) {
        TaskListScreen.changeStatusFromView(this, view, "Archive", idList);
    }
}
