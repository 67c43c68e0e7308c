package be.ralmero.task.assistant;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
        long listless = TaskDao.insertTask(task(""), app, "");
        long other = TaskDao.insertTask(task("7"), app, "7");

        ListView lists = launch().findViewById(R.id.layoutList);
        String defaultId = (String) lists.getAdapter().getItem(0);

        assertEquals(defaultId, TaskDao.getTaskById((int) listless, app).getExtra());
        assertEquals("7", TaskDao.getTaskById((int) other, app).getExtra());
    }

    private static TaskItem task(String list) {
        TaskItem item = new TaskItem();
        item.setDueDate("Task of list '" + list + "'");
        item.setExtra(list);
        return item;
    }
}
