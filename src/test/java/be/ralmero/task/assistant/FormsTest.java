/*
 * Robolectric tests of the list and task forms: helpers start a form with "idToView" and
 * optionally "idToEdit", fill fields, press save or confirm, and the tests check the started
 * intent, the toasts and what TaskDao then returns.
 */
package be.ralmero.task.assistant;

import static org.junit.Assert.*;
import static app.storage.TaskDao.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import app.model.TaskItem;
import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The list and task forms. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * An edit below 0 means a new item, so "idToEdit" is added only for an existing task; list may
     * be null for a new list.
     */
    static <T extends Activity> T start(Class<T> c, String list, int edit) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("idToView", list);
        return Robolectric.buildActivity(c, edit < 0 ? i : i.putExtra("idToEdit", edit)).setup().get();
    }

    static void set(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

    static String text(Object in, int id) {
        // Accepts a row View or an Activity, so rows built by an adapter can be read as well as
        // screens.
        TextView v = in instanceof View ? ((View) in).findViewById(id) : ((Activity) in).findViewById(id);
        return v.getText().toString();
    }

    static boolean on(Activity a, int id) { return ((CompoundButton) a.findViewById(id)).isChecked(); }

    /**
     * button2 is the save button on both forms; a refused save starts nothing and returns null.
     */
    static Intent save(Activity a) {
        a.findViewById(R.id.button2).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks the latest dialog's positive button; returns the screen the activity then starts. */
    static String confirm(Activity a) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog handler's work run before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Quick-adds a list on the lists screen (the first start also makes the first list). */
    static String newList(String name) {
        ListActivity lists = Robolectric.buildActivity(ListActivity.class).setup().get();
        set(lists, R.id.listName, name);
        // The handler does not use its View, so null is passed; the new list is taken to be the
        // one getLists with "ASC" puts first, as the tests rely on.
        lists.addList(null);
        return getLists(lists, "ASC").get(0).getId();
    }

    @Test
    public void newListShowsItsColourAndTheFormReadsItBack() {
        AddListActivity form = start(AddListActivity.class, null, -1);
        assertEquals(form.getString(R.string.add), text(form, R.id.button2));
        // Saving without a name starts nothing and shows the enterName toast.
        assertNull(save(form));
        assertEquals(form.getString(R.string.enterName), ShadowToast.getTextOfLatestToast());
        set(form, R.id.listName, "Work");
        set(form, R.id.listDesc, "Office");
        ((Switch) form.findViewById(R.id.checkColor)).setChecked(true);
        form.findViewById(R.id.orange).performClick();
        // The intent from a saved new list starts the lists screen, whose first row must show the
        // name and the chosen swatch's colour.
        ListActivity lists = Robolectric.buildActivity(ListActivity.class, save(form)).setup().get();
        ListView lv = lists.findViewById(R.id.layoutList);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Work", text(row, R.id.name));
        assertEquals(0xFFFFC300, ((ColorDrawable) row.findViewById(R.id.mark).getBackground()).getColor());

        String id = (String) lv.getItemAtPosition(0);
        // Lists are edited through "idToView", the same extra that TaskListAdapter's edit button
        // sends.
        form = start(AddListActivity.class, id, -1);
        assertEquals("Work Office", text(form, R.id.listName) + " " + text(form, R.id.listDesc));
        assertTrue(on(form, R.id.checkColor) && on(form, R.id.orange));
        // A swatch of the second row replaces the first row's one; the edit updates the list.
        form.findViewById(R.id.rouge).performClick();
        set(form, R.id.listName, "Home");
        save(form);
        form = start(AddListActivity.class, id, -1);
        assertTrue(on(form, R.id.rouge) && !on(form, R.id.orange));
        assertEquals("Home", text(form, R.id.listName));
        // The edit must update the list in place, leaving still one list.
        assertEquals(1, getLists(form, "ASC").size());
        // Colour switch off: no colour stored.
        ((Switch) form.findViewById(R.id.checkColor)).setChecked(false);
        save(form);
        // With the switch off, the stored colour is this fixed value instead of the swatch's.
        assertEquals("#1f2431", getListById(id, form).getColor());
    }

    @Test
    public void deletingAListAfterConfirmationTakesOnlyItsTasks() {
        String work = newList("Work");
        AddListActivity form = start(AddListActivity.class, work, -1);
        // The other list, made on the lists screen's first start, comes first in "DESC" order.
        String first = getLists(form, "DESC").get(0).getId();
        for (String list : new String[]{work, first}) {
            MainActivity tasks = start(MainActivity.class, list, -1);
            set(tasks, R.id.taskName, "Milk");
            // One task per list, so it can be checked that deleting one list spares the other's
            // task.
            tasks.addTask(null);
        }
        form.delete(null);
        // Delete only asks; both lists remain until the dialog is confirmed.
        assertEquals(2, getLists(form, "ASC").size());
        assertEquals(ListActivity.class.getName(), confirm(form));
        assertEquals(form.getString(R.string.listDeleted), ShadowToast.getTextOfLatestToast());
        assertEquals(first, getLists(form, "ASC").get(0).getId());
        assertTrue(getTasks("Todo", form, "ASC", work).isEmpty());
        assertEquals(1, getTasks("Todo", form, "ASC", first).size());
    }

    @Test
    public void newTaskGoesToItsListAndAnEditRenamesIt() {
        String work = newList("Work");
        // A second list makes sure the task lands in work and not simply in the only list there
        // is.
        newList("Home");
        AddTaskActivity form = start(AddTaskActivity.class, work, -1);
        set(form, R.id.taskName, "Call Bob");
        set(form, R.id.taskDesc, "About the rent");
        Intent back = save(form);
        // Saving returns to the tasks screen of the same list.
        assertEquals(work, back.getStringExtra("idToView"));
        ListView todo = Robolectric.buildActivity(MainActivity.class, back).setup().get().findViewById(R.id.layoutTodo);
        assertEquals(1, todo.getCount());
        View row = todo.getAdapter().getView(0, null, todo);
        assertEquals("Call Bob About the rent", text(row, R.id.name) + " " + text(row, R.id.desc));

        // Row items are task id strings, parsed for "idToEdit".
        int id = Integer.parseInt((String) todo.getItemAtPosition(0));
        form = start(AddTaskActivity.class, work, id);
        assertEquals("Call Bob", text(form, R.id.taskName));
        set(form, R.id.taskName, "Call Bob back");
        save(form);
        // Still one task, so the edit renamed it rather than adding another.
        assertEquals(1, getTasks("Todo", form, "ASC", work).size());
        assertEquals("Call Bob back", getTaskById(id, form).getName());
    }

    @Test
    public void formButtonsMoveTheTaskAndArchivingTwiceDeletesIt() {
        String work = newList("Work");
        MainActivity tasks = start(MainActivity.class, work, -1);
        set(tasks, R.id.taskName, "Milk");
        tasks.addTask(null);
        int id = Integer.parseInt(getTasks("Todo", tasks, "ASC", work).get(0).getId());
        for (String status : new String[]{"Pause", "Todo", "Done", "Archive", "deleted"}) {
            AddTaskActivity form = start(AddTaskActivity.class, work, id);
            if (status.equals("Pause")) form.pause(null);
            else if (status.equals("Todo")) form.play(null);
            else if (status.equals("Done")) form.done(null);
            else form.archive(null);
            TaskItem task = getTaskById(id, form);
            // A deleted task is read back as an item with an empty id.
            assertEquals(status, task.getId().isEmpty() ? "deleted" : task.getStatus());
            Intent back = shadowOf(form).getNextStartedActivity();
            // Every button returns to the tasks screen of the same list; class name and list id
            // are compared as one string.
            assertEquals(MainActivity.class.getName() + work, back.getComponent().getClassName() + back.getStringExtra("idToView"));
        }
    }

    @Test
    public void backAsksToConfirmBeforeLeaving() {
        AddTaskActivity task = start(AddTaskActivity.class, newList("Work"), -1);
        task.onBackPressed();
        // Back alone starts nothing; the confirmation dialog must be accepted first.
        assertNull(shadowOf(task).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), confirm(task));
        AddListActivity list = start(AddListActivity.class, null, -1);
        list.onBackPressed();
        assertNull(shadowOf(list).getNextStartedActivity());
        // Confirming leaves the list form for the lists screen, as the task form leaves for the
        // tasks screen.
        assertEquals(ListActivity.class.getName(), confirm(list));
    }
}
