/*
 * Drives the task screens through Robolectric by building activities, calling their handlers,
 * clicking adapter rows and replaying touch events. Each test then checks the shown text and reads
 * the stored tasks back through getTasks and getTaskById. Every screen built by open reads the
 * same cached list id, so a newly opened screen shows whatever earlier steps stored. Rows are read
 * by asking the adapter for new views, which needs no layout; only drag lays the list out.
 */
package be.ralmero.task.assistant;

import static org.junit.Assert.*;
import static app.storage.TaskDao.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;
import app.model.TaskItem;
import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** The tasks screen and the archive. */
@RunWith(RobolectricTestRunner.class)
public class TasksScreenTest {

    /**
     * Id of the first list, fetched by the first open call and reused by later calls and by the
     * DAO queries; JUnit makes a new instance per test, so each test fetches it once.
     */
    String list;

    /** Opens the first list's tasks screen and quick-adds the names. */
    MainActivity open(String... names) {
        if (list == null) {
            // A ListActivity is built only to give getLists an Activity to read through.
            list = getLists(Robolectric.buildActivity(ListActivity.class).setup().get(), "ASC").get(0).getId();
        }
        MainActivity m = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("idToView", list)).setup().get();
        // Each name is typed into the quick-add field and addTask is called directly with a null
        // argument; an empty name adds no task.
        for (String name : names) {
            ((EditText) m.findViewById(R.id.taskName)).setText(name);
            m.addTask(null);
        }
        return m;
    }

    static String text(Activity a, int... ids) {
        String s = "";
        for (int id : ids) s += ((TextView) a.findViewById(id)).getText() + ";";
        return s;
    }

    static String names(Activity a, int id) {
        ListView lv = a.findViewById(id);
        String s = "";
        for (int i = 0; i < lv.getCount(); i++) {
            // getView with a null convertView makes a new row, so names can be read before the
            // ListView has laid-out children; an empty list gives "".
            s += ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.name)).getText() + ";";
        }
        return s;
    }

    /** Clicks the row button (0 = first) of the named task. */
    static void click(Activity a, int id, String name, int button) {
        ListView lv = a.findViewById(id);
        // The position is the name's index among the joined names, so names must be unique; row
        // buttons start at the row's fourth child, so button 1 clicks child 4.
        int pos = Arrays.asList(names(a, id).split(";")).indexOf(name);
        ((ViewGroup) lv.getAdapter().getView(pos, null, lv)).getChildAt(3 + button).performClick();
    }

    /** Long-presses row from, moves over row to, lifts. */
    static void drag(MainActivity m, int from, int to) {
        ListView lv = m.findViewById(R.id.layoutTodo);
        // Measuring and laying out at 800 by 800 pixels gives the ListView child rows with real
        // tops; before layout getChildAt returns null.
        int spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        lv.measure(spec, spec);
        lv.layout(0, 0, 800, 800);
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(from), from, from);
        // The move and the lift land 5 pixels below the target row's top (to = 0 gives y = 5), so
        // the drop falls inside that row.
        float y = lv.getChildAt(to).getTop() + 5;
        lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, y, 0));
        lv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
    }

    @Test
    public void openingAListShowsAnEmptyTodoTab() {
        ListActivity lists = Robolectric.buildActivity(ListActivity.class).setup().get();
        ListView lv = lists.findViewById(R.id.layoutList);
        // Clicking the first row should start MainActivity with that list's id as idToView.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent intent = shadowOf(lists).getNextStartedActivity();
        assertEquals(getLists(lists, "ASC").get(0).getId(), intent.getStringExtra("idToView"));
        MainActivity m = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, m.findViewById(R.id.emptyTask).getVisibility());
        assertEquals("Todo (0 );", text(m, R.id.todoCount));
    }

    @Test
    public void quickAddShowsTheTasksAndRefusesAnEmptyName() {
        // Each new task goes above earlier ones, so Milk then Bread reads Bread;Milk;, and the
        // empty third name only raises the enterName toast.
        MainActivity m = open("Milk", "Bread", "");
        assertEquals(m.getString(R.string.enterName), ShadowToast.getTextOfLatestToast());
        assertEquals("Bread;Milk;", names(m, R.id.layoutTodo));
        assertEquals("Todo (2 );", text(m, R.id.todoCount));
        assertEquals(View.GONE, m.findViewById(R.id.emptyTask).getVisibility());
    }

    @Test
    public void rowButtonsMoveTasksAndEachTabShowsItsOwn() {
        MainActivity m = open("Milk", "Bread");
        click(m, R.id.layoutTodo, "Milk", 0);
        click(m, R.id.layoutTodo, "Bread", 1);
        assertEquals("Todo (0 );Pause (1 );Done (1 );", text(m, R.id.todoCount, R.id.pauseCount, R.id.doneCount));
        int[][] tabs = {{R.id.box2, R.id.layoutPause}, {R.id.box3, R.id.layoutDone}, {R.id.box1, R.id.layoutTodo}};
        String[] shown = {"Milk;", "Bread;", ""};
        for (int t = 0; t < 3; t++) {
            m.findViewById(tabs[t][0]).performClick();
            for (int[] tab : tabs) {
                // tab == tabs[t] compares array references, so only the clicked tab's list may be
                // visible.
                assertEquals(tab == tabs[t], m.findViewById(tab[1]).getVisibility() == View.VISIBLE);
            }
            assertEquals(shown[t], names(m, tabs[t][1]));
        }
        assertEquals(View.VISIBLE, m.findViewById(R.id.emptyTask).getVisibility());
        click(m, R.id.layoutPause, "Milk", 0);
        assertEquals("Todo (1 );Pause (0 );", text(m, R.id.todoCount, R.id.pauseCount));
    }

    @Test
    public void archivedTasksArePutBackOrDeleted() {
        MainActivity m = open("Milk", "Bread");
        for (String name : new String[]{"Bread", "Milk"}) {
            // Button 1 sends the task to Done, then button 0 of its Done row archives it, leaving
            // both counts at 0.
            click(m, R.id.layoutTodo, name, 1);
            click(m, R.id.layoutDone, name, 0);
        }
        assertEquals("Todo (0 );Done (0 );", text(m, R.id.todoCount, R.id.doneCount));
        m.openArchive(null);
        // The archive screen is built from the intent openArchive started, since Robolectric
        // records that intent without launching the activity.
        Activity a = Robolectric.buildActivity(ArchiveActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertEquals("Bread;Milk;", names(a, R.id.layoutArchive));
        // In the archive, button 0 puts a task back and button 1 deletes it with the deleted
        // toast.
        click(a, R.id.layoutArchive, "Bread", 0);
        click(a, R.id.layoutArchive, "Milk", 1);
        assertEquals(a.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("", names(a, R.id.layoutArchive));
        assertEquals("Bread;", names(open(), R.id.layoutTodo));
    }

    @Test
    public void draggedOrderHoldsWhenTheListIsOpenedAgain() {
        MainActivity m = open("Milk", "Bread", "Eggs");
        // Bread to Pause and back: [Bread, Eggs, Milk], with a gap between Eggs and Milk.
        click(m, R.id.layoutTodo, "Bread", 0);
        click(m, R.id.layoutPause, "Bread", 0);
        // Dragging row 2 (Milk) onto row 0 puts it first.
        drag(m, 2, 0);
        assertEquals("Milk;Bread;Eggs;", names(m, R.id.layoutTodo));
        // A newly built screen must read the dragged order back from storage.
        m = open();
        assertEquals("Milk;Bread;Eggs;", names(m, R.id.layoutTodo));
        // Dragging row 0 (Milk) onto row 2 moves it to the end.
        drag(m, 0, 2);
        assertEquals("Bread;Eggs;Milk;", names(open(), R.id.layoutTodo));
    }

    @Test
    public void tappingATaskOpensItsForm() {
        MainActivity m = open("Milk");
        ListView todo = m.findViewById(R.id.layoutTodo);
        todo.performItemClick(todo.getAdapter().getView(0, null, todo), 0, 0);
        Intent intent = shadowOf(m).getNextStartedActivity();
        assertEquals(AddTaskActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Integer.valueOf(getTasks("Todo", m, "ASC", list).get(0).getId()), intent.getExtras().get("idToEdit"));
        assertEquals(list, intent.getStringExtra("idToView"));
    }

    @Test
    public void newStatusPutsTheTaskFirstAndDoneClearsItsReminder() {
        MainActivity m = open("Milk", "Bread");
        List<TaskItem> todo = getTasks("Todo", m, "ASC", list);
        // getTasks returns Bread then Milk, so index 1 is Milk, which gets the reminder.
        TaskItem t = todo.get(1);
        t.setReminderMillis("17");
        t.setReminderOn("true");
        // The trailing space makes the joined fields read "May 10:00".
        t.setReminderDate("May ");
        t.setReminderTime("10:00");
        updateTask(t, m);
        // Milk enters Pause first with position -1, then Bread gets -2, so the ascending query
        // lists the newest arrival first.
        setTaskStatus(t.getId(), "Pause", m, list);
        setTaskStatus(todo.get(0).getId(), "Pause", m, list);
        String s = "";
        for (TaskItem p : getTasks("Pause", m, "ASC", list)) {
            s += p.getName() + p.getPosition() + p.getReminderMillis() + p.getReminderOn() + p.getReminderDate() + p.getReminderTime() + ";";
        }
        // Bread's empty reminder fields add nothing, while Milk keeps its whole reminder in Pause.
        assertEquals("Bread-2;Milk-117trueMay 10:00;", s);
        // Entering the empty Done list gives Milk position -1 and clears every reminder field.
        setTaskStatus(t.getId(), "Done", m, list);
        t = getTaskById(Integer.parseInt(t.getId()), m);
        assertEquals("Done-1", t.getStatus() + t.getPosition() + t.getReminderMillis() + t.getReminderOn() + t.getReminderDate() + t.getReminderTime());
    }
}
