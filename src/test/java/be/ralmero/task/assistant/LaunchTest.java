/*
 * Robolectric tests of app start, each resolving the launcher activity through the package manager
 * and building it with setup(), which runs create, start and resume. Beyond the screen's class and
 * its one row, they check the start-up data work: exactly one default list is made, even after a
 * second launch; tasks with an empty list id move into it; and a version 3 database is upgraded
 * with its rows kept.
 */
package be.ralmero.task.assistant;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.TaskItem;
import app.storage.TaskDao;
import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.ListActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The class comes from the launch intent rather than being named here, so the class check in
     * the first test catches a change of launcher in the manifest; asSubclass throws if that class
     * is no Activity.
     */
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsTheDefaultList() throws Exception {
        Activity activity = launch();
        assertEquals(ListActivity.class, activity.getClass());
        ListView lists = activity.findViewById(R.id.layoutList);
        assertEquals(1, lists.getAdapter().getCount());
        View row = lists.getAdapter().getView(0, null, lists);
        assertEquals(app.getString(R.string.your_first_list), text(row, R.id.name));
        assertEquals(app.getString(R.string.first_list_description), text(row, R.id.desc));
        assertEquals("0", text(row, R.id.count));
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());

        // A second start makes no second default list.
        lists = launch().findViewById(R.id.layoutList);
        assertEquals(1, lists.getAdapter().getCount());
    }

    @Test
    public void firstStartMovesListlessTasksIntoTheDefaultList() throws Exception {
        // An empty list id marks a task without a list; the task in list "7" must be left as it
        // is.
        long listless = TaskDao.insertTask(task(""), app, "");
        long other = TaskDao.insertTask(task("7"), app, "7");

        ListView lists = launch().findViewById(R.id.layoutList);
        // The adapter's items are list ids, so row 0's item is the default list's id.
        String defaultId = (String) lists.getAdapter().getItem(0);

        assertEquals(defaultId, TaskDao.getTaskById((int) listless, app).getListId());
        assertEquals("7", TaskDao.getTaskById((int) other, app).getListId());
    }

    @Test
    public void startUpgradesAVersionThreeDatabaseAndKeepsItsTasks() throws Exception {
        // The older layout is written before any launch, so the app's first open of this file has
        // to upgrade it from version 3.
        SQLiteDatabase old = app.openOrCreateDatabase("Data.db", 0, null);
        old.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY,date TEXT,data TEXT,comment TEXT,c1 TEXT"
                + ",c2 TEXT,c3 TEXT,c4 TEXT,c5 TEXT,c6 TEXT,c7 TEXT,c8 TEXT,c9 TEXT,c10 TEXT)");
        old.execSQL("INSERT INTO data (data, c1, c2, c8) VALUES ('Old task', 'Todo', '0', '')");
        old.setVersion(3);
        old.close();

        ListView lists = launch().findViewById(R.id.layoutList);
        assertEquals(1, lists.getAdapter().getCount());
        assertEquals("1", text(lists.getAdapter().getView(0, null, lists), R.id.count));
    }

    /**
     * Builds an unsaved task; the name repeats the list id only to tell the tasks apart.
     */
    private static TaskItem task(String list) {
        TaskItem item = new TaskItem();
        item.setName("Task of list '" + list + "'");
        item.setListId(list);
        return item;
    }
}
