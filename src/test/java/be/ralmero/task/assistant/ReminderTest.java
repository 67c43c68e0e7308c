/*
 * Robolectric tests of task reminders from form to notification: saving a task with a reminder
 * schedules a job in the android-job JobManager, and firing that alarm and running the job's
 * service posts a notification whose three actions change the task's status. setUp builds the list
 * screen once so the default list exists, and every task here is saved into it. Switching the
 * reminder off in the edit form, or marking the task done from its row, must cancel the job.
 */
package be.ralmero.task.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.v14.PlatformAlarmServiceExact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.model.TaskItem;
import app.prefs.AppPreferences;
import app.storage.TaskDao;
import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.AddTaskActivity;
import be.ralmero.task.assistant.activities.ListActivity;
import be.ralmero.task.assistant.activities.MainActivity;
import be.ralmero.task.assistant.notifications.NotificationActionReceiver;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Application app;
    private String listId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ListActivity lists = Robolectric.buildActivity(ListActivity.class).setup().get();
        // The first list in ascending order, the default list made when the screen starts.
        listId = TaskDao.getLists(lists, "ASC").get(0).getId();
    }

    /** Saves a new task through its form, with the reminder on for tomorrow at 09:00. */
    private TaskItem saveTaskWithReminder(String name) {
        Intent intent = new Intent(app, AddTaskActivity.class).putExtra("idToView", listId);
        AddTaskActivity form = Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.taskName)).setText(name);
        ((EditText) form.findViewById(R.id.taskDesc)).setText("Before noon");
        ((Switch) form.findViewById(R.id.checkReminder)).setChecked(true);

        // Tomorrow keeps the reminder in the future at any time of the run; 09:00 today might
        // already have passed.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        form.findViewById(R.id.buttonDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, as DatePickerDialog expects, so they pass straight
        // through.
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.buttonTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialogs' results reach the form before it is saved.
        shadowOf(Looper.getMainLooper()).idle();

        form.findViewById(R.id.button2).performClick();
        return TaskDao.getTasks("Todo", app, "ASC", listId).get(0);
    }

    /**
     * Fires the next scheduled alarm, which starts the job library's exact-alarm service;
     * Robolectric only records that start, so the service is built and given a start command by
     * hand. Returns the first notification posted.
     */
    private Notification runDueJob() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PlatformAlarmServiceExact.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
    }

    @Test
    public void savingAFutureReminderSchedulesAJobThatShowsTheNotification() {
        // A sound set in the preferences must be the one the notification uses.
        new AppPreferences(app).setRingtone("content://media/internal/audio/media/7");
        TaskItem task = saveTaskWithReminder("Call Bob");
        // Saving scheduled one job, and the task stores that job's id as a string.
        assertEquals(1, JobManager.instance().getAllJobRequests().size());
        assertEquals(String.valueOf(JobManager.instance().getAllJobRequests().iterator().next().getJobId()),
                task.getJobId());

        Notification notification = runDueJob();
        assertEquals("TODO : Call Bob", shadowOf(notification).getContentTitle());
        assertEquals("Before noon", shadowOf(notification).getContentText());
        assertEquals(Uri.parse("content://media/internal/audio/media/7"), notification.sound);
        assertEquals("Done!", notification.actions[0].title);
        assertEquals("Delete", notification.actions[1].title);
        assertEquals("Pause", notification.actions[2].title);
        // After the notification is shown, the reminder date is cleared.
        assertEquals("", TaskDao.getTaskById(Integer.parseInt(task.getId()), app).getReminderDate());
    }

    @Test
    public void eachNotificationActionMovesItsTask() {
        // For each button index, the intent action expected and the status the task ends in;
        // Delete archives the task rather than removing it.
        String[][] actions = {{"Done", "Done"}, {"Delete", "Archive"}, {"Pause", "Pause"}};
        for (int i = 0; i < actions.length; i++) {
            TaskItem task = saveTaskWithReminder("Task " + i);
            Notification notification = runDueJob();
            // The intent inside the action's PendingIntent is handed to the receiver by hand, as
            // tapping the button would.
            Intent action = shadowOf(notification.actions[i].actionIntent).getSavedIntent();
            assertEquals(actions[i][0], action.getAction());
            new NotificationActionReceiver().onReceive(app, action);

            int id = Integer.parseInt(task.getId());
            assertEquals(actions[i][1], TaskDao.getTaskById(id, app).getStatus());
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            // Each action also removes the notification, so the next round's get(0) finds the new
            // one.
            assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        }
    }

    @Test
    public void turningTheReminderOffOrFinishingTheTaskCancelsTheJob() {
        TaskItem task = saveTaskWithReminder("Call Bob");
        // "idToEdit" opens the form on the saved task, by its numeric id.
        Intent edit = new Intent(app, AddTaskActivity.class).putExtra("idToView", listId)
                .putExtra("idToEdit", Integer.parseInt(task.getId()));
        AddTaskActivity form = Robolectric.buildActivity(AddTaskActivity.class, edit).setup().get();
        ((Switch) form.findViewById(R.id.checkReminder)).setChecked(false);
        form.findViewById(R.id.button2).performClick();
        // Saving with the switch off cancels the job and clears the date.
        assertTrue(JobManager.instance().getAllJobRequests().isEmpty());
        assertEquals("", TaskDao.getTaskById(Integer.parseInt(task.getId()), app).getReminderDate());

        TaskItem second = saveTaskWithReminder("Pay rent");
        assertNotEquals("", second.getJobId());
        assertEquals(1, JobManager.instance().getAllJobRequests().size());
        // Done from the row: the row's button sits beside the row's _id.
        Intent open = new Intent(app, MainActivity.class).putExtra("idToView", listId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        ListView todo = main.findViewById(R.id.layoutTodo);
        @SuppressWarnings("unchecked")
        int position = ((ArrayAdapter<String>) todo.getAdapter()).getPosition(second.getId());
        View row = todo.getAdapter().getView(position, null, todo);
        main.toDone(row.findViewById(R.id._id));
        assertTrue(JobManager.instance().getAllJobRequests().isEmpty());
        assertEquals("Done", TaskDao.getTaskById(Integer.parseInt(second.getId()), app).getStatus());
    }
}
