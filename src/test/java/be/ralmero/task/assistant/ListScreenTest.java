/*
 * Robolectric tests of the list screen: quick-adding lists from the name field, opening a list's
 * tasks or its edit form, reordering by drag, and the order and task counts shown on each row.
 * Rows are read by asking the adapter for fresh views, so no layout pass is needed except for the
 * drag, which needs real child views. Building a second screen later reads the stored data again,
 * which is how saved order and counts are checked.
 */
package be.ralmero.task.assistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.TaskItem;
import app.storage.TaskDao;
import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.AddListActivity;
import be.ralmero.task.assistant.activities.ListActivity;
import be.ralmero.task.assistant.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static ListActivity start() {
        return Robolectric.buildActivity(ListActivity.class).setup().get();
    }

    private static ListView lists(ListActivity activity) {
        return activity.findViewById(R.id.layoutList);
    }

    /**
     * Builds a new view for the given position through the adapter and reads one TextView from it
     * by id.
     */
    private static String text(ListActivity activity, int row, int id) {
        ListView list = lists(activity);
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Finds the Add button as the second child of the field's parent, so moving that button within
     * its layout breaks every test that adds a list.
     */
    private static void addList(ListActivity activity, String name) {
        EditText field = activity.findViewById(R.id.listName);
        field.setText(name);
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();  // the Add button
    }

    @Test
    public void quickAddList() {
        ListActivity activity = start();
        assertEquals(app.getString(R.string.your_first_list), text(activity, 0, R.id.name));
        assertEquals(app.getString(R.string.first_list_description), text(activity, 0, R.id.desc));
        assertEquals("0", text(activity, 0, R.id.count));

        // An empty name is refused with a toast and adds no row.
        addList(activity, "");
        assertEquals(app.getString(R.string.enterName), ShadowToast.getTextOfLatestToast());
        assertEquals(1, lists(activity).getAdapter().getCount());

        addList(activity, "Groceries");
        assertEquals(2, lists(activity).getAdapter().getCount());
        // The new list comes out at row 0, above the default list, and the field is cleared for
        // the next name.
        assertEquals("Groceries", text(activity, 0, R.id.name));
        assertEquals("", ((EditText) activity.findViewById(R.id.listName)).getText().toString());
    }

    @Test
    public void rowOpensItsTasksAndEditOpensTheListForm() {
        ListActivity activity = start();
        ListView list = lists(activity);
        String id = (String) list.getAdapter().getItem(0);

        // A row click starts the tasks screen and the edit button the list form; both carry the
        // list id under "idToView".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("idToView"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.edit).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("idToView"));
    }

    @Test
    public void dragListPastTheOtherKeepsTheNewOrder() {
        ListActivity activity = start();
        addList(activity, "Groceries");
        // Running the pending main-thread work lets the ListView lay out child views, which
        // getChildAt and the touch positions below need.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = lists(activity);
        View target = list.getChildAt(1);

        // Row 0 is Groceries, since new lists come first; the long press starts the drag and the
        // move and release at row 1's centre drop it there, so the default list should then lead.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        touch(list, MotionEvent.ACTION_MOVE, target);
        touch(list, MotionEvent.ACTION_UP, target);

        // A new screen reads the lists from storage, showing that the dragged order was saved.
        ListActivity again = start();
        assertEquals(app.getString(R.string.your_first_list), text(again, 0, R.id.name));
        assertEquals("Groceries", text(again, 1, R.id.name));
    }

    /**
     * Targets the centre of the given child; getLeft and getTop are relative to the list, which is
     * the frame dispatchTouchEvent expects.
     */
    private static void touch(ListView list, int action, View at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void newListsComeFirstAndCountsHoldTheirListsTodos() {
        ListActivity activity = start();
        // Ten lists, "List 2" to "List 11", go on top of the default list, newest first.
        for (int i = 2; i <= 11; i++) {
            addList(activity, "List " + i);
        }
        // Row 9 holds "List 2", the first one added, just above the default list at row 10.
        String second = (String) lists(activity).getAdapter().getItem(9);
        // List "1" also counts the Todo tasks without a list; Pause tasks count nowhere.
        TaskDao.insertTask(task("", "Todo"), app, "");
        TaskDao.insertTask(task("1", "Todo"), app, "1");
        TaskDao.insertTask(task("1", "Pause"), app, "1");
        TaskDao.insertTask(task(second, "Todo"), app, second);

        activity = start();
        assertEquals(11, lists(activity).getAdapter().getCount());
        for (int row = 0; row < 10; row++) {
            assertEquals("List " + (11 - row), text(activity, row, R.id.name));
        }
        assertEquals("1", text(activity, 9, R.id.count));
        assertEquals("1", lists(activity).getAdapter().getItem(10));
        assertEquals("2", text(activity, 10, R.id.count));
    }

    /**
     * The same list id is passed again to insertTask by the caller.
     */
    private static TaskItem task(String list, String status) {
        TaskItem item = new TaskItem();
        item.setName("A task");
        item.setStatus(status);
        item.setListId(list);
        return item;
    }
}
