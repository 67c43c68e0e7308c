package be.ralmero.task.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.TaskItem;
import app.prefs.AppPreferences;
import app.storage.TaskDao;
import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.AppPreferenceActivity;
import be.ralmero.task.assistant.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static AppPreferenceActivity settings() {
        return Robolectric.buildActivity(AppPreferenceActivity.class).setup().get();
    }

    private MainActivity tasks() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("idToView", "1");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Flips the four switches: hide turns the three parts off and the title on, or back. */
    private void flipAndCheck(boolean hide) {
        // The switches are clicked on this screen and the effects read on a new tasks screen.
        AppPreferenceActivity activity = settings();
        int[] switches = {R.id.checkBoxDate, R.id.checkBoxTask, R.id.checkBoxText, R.id.checkBoxTitle};
        for (int id : switches) {
            // The title switch runs the other way: on shows the title.
            boolean checked = ((Switch) activity.findViewById(id)).isChecked();
            // A checked switch shows its part: before hiding, the three part switches are on and
            // the title switch off, and before showing again the reverse; each click flips one.
            assertEquals(id == R.id.checkBoxTitle ? !hide : hide, checked);
            activity.findViewById(id).performClick();
        }

        MainActivity main = tasks();
        // Hidden parts are GONE, taking no space, not just INVISIBLE.
        int visibility = hide ? View.GONE : View.VISIBLE;
        assertEquals(visibility, main.findViewById(R.id.layoutDate).getVisibility());
        assertEquals(visibility, main.findViewById(R.id.taskAddEdit).getVisibility());
        ListView todo = main.findViewById(R.id.layoutTodo);
        View row = todo.getAdapter().getView(0, null, todo);
        // The text switch acts on each row's description.
        assertEquals(visibility, row.findViewById(R.id.desc).getVisibility());
        int options = main.getSupportActionBar().getDisplayOptions();
        // The title shows exactly when the other parts are hidden.
        assertEquals(hide, (options & ActionBar.DISPLAY_SHOW_TITLE) != 0);
    }

    @Test
    public void displaySwitchesChangeTheTasksScreen() {
        TaskItem task = new TaskItem();
        task.setName("Milk");
        task.setDescription("Two litres");
        task.setListId("1");
        TaskDao.insertTask(task, app, "1");

        flipAndCheck(true);   // from the defaults: all shown, no title
        flipAndCheck(false);  // back from the saved settings, read by a new settings screen
        AppPreferenceActivity activity = settings();
        // After the two flips the switches are back at the defaults.
        assertFalse(((Switch) activity.findViewById(R.id.checkBoxTitle)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.checkBoxDate)).isChecked());

        View content = activity.getWindow().getDecorView();
        assertEquals(app.getColor(R.color.dark), ((ColorDrawable) content.getBackground()).getColor());
    }

    @Test
    public void pickedSoundIsSavedAndShown() {
        AppPreferenceActivity activity = settings();
        activity.findViewById(R.id.selsoundButton).performClick();
        // The sound button opens the system ringtone picker; its reply is fed back by hand below.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent reply = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound);

        // A cancelled reply saves nothing, even with a URI in it, so the "none" default stays.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, reply);
        assertEquals("none", new AppPreferences(app).getRingtone());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, reply);
        assertEquals(sound.toString(), new AppPreferences(app).getRingtone());
        // Kept to compare with the label of a new settings screen.
        String title = ((TextView) activity.findViewById(R.id.soundLabel)).getText().toString();

        // The silent entry (no URI) keeps the saved sound.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals(sound.toString(), new AppPreferences(app).getRingtone());

        // A new settings screen shows the same title from the saved sound.
        TextView label = settings().findViewById(R.id.soundLabel);
        assertEquals(title, label.getText().toString());
    }
}
