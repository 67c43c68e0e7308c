/*
 * Runs the screen that both creates a task and edits one, choosing by the "idToEdit" intent extra,
 * where -1 means a new task. onCreate fills the form from TaskDao when editing, fills the list
 * spinner from a cursor, and wires the date and time pickers to the shared calendar field, which
 * holds the reminder instant. The save button copies the form into the task with readFormInto,
 * inserts or updates it, then calls scheduleReminder to schedule or cancel the notification job.
 * The archive, done, pause, play and cancel handlers change the status through TaskListScreen or
 * just leave, and all of them open MainActivity with the list id in "idToView". Confirming the
 * back dialog sets discarding, after which the save button does nothing.
 */
package be.ralmero.task.assistant.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;

import be.ralmero.task.assistant.notifications.TaskNotificationJob;

import app.model.TaskItem;
import app.nav.DrawerHelper;
import app.storage.TaskDao;
import app.tasks.TaskListScreen;
import app.lock.SessionLock;
import app.theme.ThemeHelper;
import app.promo.AnalyticsHelper;
import app.setup.ActivityInitializer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Class which represents add task activity.
 */
public class AddTaskActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {


    /**
     * Stays -1 when adding; otherwise it holds the row id of the task being edited, taken from the
     * intent and reused for every status change.
     */
    int editId = -1;
    /**
     * Starts as an empty TaskItem and is replaced by the stored task when editing; readFormInto
     * and scheduleReminder work on this object.
     */
    TaskItem task = new TaskItem();
    EditText libelleT  = null;
    EditText description = null;
    Switch checkReminder = null;
    EditText editDate = null;
    EditText editTime = null;
    ImageView buttonDate = null;
    ImageView buttonTime = null;
    LinearLayout layoutTime = null;
    LinearLayout layoutDate = null;
    /**
     * The list this screen was opened from; it is passed back to MainActivity on every exit so the
     * same list is shown again.
     */
    String listId;
    /**
     * Becomes true once the user confirms leaving through the back dialog, so a later tap on the
     * save button is ignored.
     */
    Boolean discarding = false;
    /**
     * The one reminder instant for the screen: the pickers change its fields, readFormInto stores
     * its millis, and scheduleReminder compares it with now.
     */
    final Calendar calendar = Calendar.getInstance();

    /**
     * To retrieve list position from its id
     * @return int position or 0
     */
    private int getPositionFromListId(Spinner sp, String id) {
        // Each spinner item is the cursor moved to that row, so its "_id" column is compared with
        // the wanted id, ignoring case.
        for (int i = 0; i < sp.getCount(); i++) {
            Cursor cursor = (Cursor) sp.getItemAtPosition(i);
            if (cursor.getString(cursor.getColumnIndex("_id")).equalsIgnoreCase(id)){
                return i;
            }
        }

        // Used when no row matches, when the spinner is empty, or when id is null, because
        // equalsIgnoreCase returns false for null.
        return 0;
    }

    /**
     * Show Date Picker, with minimal and default date
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener datePicker) {

        // The dialog opens on the date already held in calendar, so a reminder being edited starts
        // on its saved day.
        DatePickerDialog datePickerDlg = new DatePickerDialog(this, datePicker,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so today can still be picked while earlier days
        // are disabled.
        datePickerDlg.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        datePickerDlg.show();
    }

    /**
     * Show Time Picker (24h)
     */
    private void showTimePicker(TimePickerDialog.OnTimeSetListener timePicker) {
        // The last argument turns on 24-hour mode, which matches the HH:mm text written by
        // showTime.
        TimePickerDialog timePickerDlg = new TimePickerDialog(this, timePicker,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);

        timePickerDlg.show();
    }


    /**
     * Insert form data into its related TaskItem field
     */
    private void readFormInto(TaskItem task) {
        task.setListId(listId);

        // The color choices are split across two radio groups; if both report a selection, the
        // first group wins.
        int selectedRadioId = ((RadioGroup) findViewById(R.id.colorGroup1)).getCheckedRadioButtonId();
        int selectedRadioId2 = ((RadioGroup) findViewById(R.id.colorGroup2)).getCheckedRadioButtonId();

        if (-1 != selectedRadioId) {
            RadioButton radioButton = findViewById(selectedRadioId);
            // The color comes from the button's text color and is stored as the decimal form of
            // the ARGB int; for example, 0xFF57C785 would be stored as "-11024507", which
            // selectColorFromTask turns back into hex.
            int color = radioButton.getTextColors().getDefaultColor();
            task.setColor(String.valueOf(color));
        } else if (-1 != selectedRadioId2) {
            RadioButton radioButton = findViewById(selectedRadioId2);
            int color = radioButton.getTextColors().getDefaultColor();
            task.setColor(String.valueOf(color));
        }

        Switch checkColor = findViewById(R.id.checkColor);
        // Switching the color option off clears the color even when a radio button is still
        // checked.
        if (!checkColor.isChecked()) {
            task.setColor("");
        }

        task.setName(libelleT.getText().toString());
        task.setDescription(description.getText().toString());

        if (null != calendar) {
            // The reminder instant is kept in epoch milliseconds, and onCreate reads it back
            // from there when editing.
            task.setReminderMillis(String.valueOf(calendar.getTimeInMillis()));
        }

        task.setReminderOn(String.valueOf(checkReminder.isChecked()));

        // Date and time text are kept only for an enabled reminder with both fields filled;
        // otherwise both are blanked, and onCreate treats a blank value as "no reminder".
        if (checkReminder.isChecked()  && !"".equals(editDate.getText().toString())  && !"".equals(editTime.getText().toString())) {
            // Makes sure the stored date text ends with exactly one added space when it has none.
            task.setReminderDate(editDate.getText().toString().endsWith(" ") ? editDate.getText().toString() : editDate.getText().toString() + " ");
            task.setReminderTime(editTime.getText().toString());
        } else {
            task.setReminderDate("");
            task.setReminderTime("");
        }

        // The saved list id comes from the spinner's selected row id, the cursor's _id, so picking
        // another list moves the task; the listId field used for navigation is left unchanged.
        Spinner swp = findViewById(R.id.lists_spinner);
        task.setListId(String.valueOf(swp.getSelectedItemId()));
    }

    /**
     * To show the selected date with the locale format
     */
    private void showDate(Calendar date, EditText text){
        // Uses the LONG style for the configuration's locale, so the month is written out rather
        // than given as a number.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, getResources().getConfiguration().locale);
        text.setText(dateFormat.format(date.getTime()));
    }

    /**
     * Schedule reminder or cancel current reminder if exists
     */
    private void scheduleReminder(TaskItem task) {
        // A notification is scheduled only for an enabled reminder with both fields filled and a
        // time strictly after now. In every other case, any job whose id is kept on the task is
        // cancelled.
        if (!checkReminder.isChecked()  || "".equals(editDate.getText().toString())  || "".equals(editTime.getText().toString())
            || calendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()) {
            if (null != task.getJobId() && !"".equals(task.getJobId())) {
                // The job id is a numeric string; Integer.valueOf throws on
                // anything else.
                TaskNotificationJob.cancelJob(Integer.valueOf(task.getJobId()));
                // The task here is the same object as the field when called from the save button,
                // so the job id is cleared on the task being saved.
                this.task.setJobId(null);
            }
        } else {
            // The task's id must already be its numeric row id, which is why the add button
            // sets it before calling this method.
            TaskNotificationJob.scheduleNotification(task.getName(),
                    task.getDescription(),
                    Integer.valueOf(task.getId()),
                    listId,
                    calendar.getTimeInMillis(),
                    this);
        }
    }

    /**
     * To show the selected time with 24h format
     */
    private void showTime(Calendar calendar, EditText timeInput){
        // For example, 14:05; this text is stored as the reminder time.
        SimpleDateFormat date24Format = new SimpleDateFormat("HH:mm");
        timeInput.setText(date24Format.format(calendar.getTime()));
    }

    /**
     * Hide reminder rows
     */
    private void hideDateTimeRows() {
        // GONE also frees the rows' space in the layout, unlike INVISIBLE.
        layoutDate.setVisibility(View.GONE);
        layoutTime.setVisibility(View.GONE);
    }

    /**
     * select color on screen
     */
    private void selectColorFromTask() {
        int selectedId;
        String color = task.getColor();

        // This value is treated like having no color, just as in onCreate.
        if (!"#1f2431".equals(color)) {
            if (!color.contains("#")) {
                // Converts the decimal string from readFormInto into six hex digits, with the mask
                // dropping alpha; for example, "-11024507" masked becomes 0x57C785 and is written
                // as "#57C785".
                color = String.format("#%06X", 0xFFFFFF & Integer.parseInt(color));
            }

            color = color.toUpperCase();

            // Only these twelve values select a button; any other color returns without changing
            // the radio groups.
            switch (color) {
                case "#57C785": selectedId = R.id.turquoise; break;
                case "#ADD45C": selectedId = R.id.vert; break;
                case "#EDDD53": selectedId = R.id.jaune; break;
                case "#FFC300": selectedId = R.id.orange; break;
                case "#FF8D1A": selectedId = R.id.orangef; break;
                case "#FF5733": selectedId = R.id.rougec; break;
                case "#C70039": selectedId = R.id.rouge; break;
                case "#900C3F": selectedId = R.id.rougef; break;
                case "#511849": selectedId = R.id.mauve; break;
                case "#3D3D6B": selectedId = R.id.mauvef; break;
                case "#2A7B9B": selectedId = R.id.bleuf; break;
                case "#00BAAD": selectedId = R.id.bleu; break;
                default: return;
            }

            RadioButton radioButton = findViewById(selectedId);
            radioButton.setChecked(true);
        }
    }

    /**
     * Show reminder rows
     */
    private void showDateTimeRows() {
        layoutDate.setVisibility(View.VISIBLE);
        layoutTime.setVisibility(View.VISIBLE);
    }

    /**
     * Add to archives
     */
    public void archive(View view) {
        // A scheduled reminder is cancelled first so an archived task gives no notification.
        if (null != task.getJobId() && !"".equals(task.getJobId())) {
            TaskNotificationJob.cancelJob(Integer.valueOf(task.getJobId()));
            this.task.setJobId(null);
        }

        // Archiving a task that is already archived deletes it from storage; otherwise only its
        // status becomes "Archive".
        if(task.getStatus().equals("Archive")){
            TaskDao.deleteTask(task.getId(), getApplicationContext());
            Toast.makeText(this, getText(R.string.deleted), Toast.LENGTH_LONG).show();
        }else{
            TaskListScreen.updateTaskStatus(this, "Archive", String.valueOf(editId), listId);
        }

        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("idToView",listId);
        startActivity(i);
    }

    /**
     * Cancel to list without add task
     */
    public void cancel(View view) {
        // Leaves without reading the form, so nothing typed is saved.
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("idToView",listId);
        startActivity(i);
    }

    /**
     * Save task as Done
     */
    public void done(View view) {
        // As in archive, any pending reminder is cancelled before the task is marked done.
        if (null != task.getJobId() && !"".equals(task.getJobId())) {
            TaskNotificationJob.cancelJob(Integer.valueOf(task.getJobId()));
            this.task.setJobId(null);
        }

        TaskListScreen.updateTaskStatus(this, "Done", String.valueOf(editId), listId);
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("idToView",listId);
        startActivity(i);
    }

    /**
     * Ask for confirmation before going back to Main
     */
    @Override
    public void onBackPressed() {
        // The dialog only asks; leaving happens in the positive button's listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getString(R.string.quitterEcran));
        builder.setMessage(getString(R.string.certainQuitterEcran));
        builder.setPositiveButton(getString(R.string.oui), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SessionLock.setLocked(true);
                // Blocks the save button from running after the user has chosen to discard.
                discarding = true;
                Intent i = new Intent(AddTaskActivity.this, MainActivity.class);
                i.putExtra("idToView",listId);
                startActivity(i);
            }
        });
        // A null listener means "no" just closes the dialog and the screen stays open.
        builder.setNegativeButton(getString(R.string.non), null);
        AlertDialog alert = builder.show();
        // The window exists only after show, so the background is set on the shown dialog.
        alert.getWindow().setBackgroundDrawableResource(R.color.dark);
    }

    /**
     * Initialize the screen
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login check runs before the layout is built.
        SessionLock.enforceLogin(this);
        setContentView(R.layout.activity_add_task);
        ThemeHelper.applyCurrentTheme(this);

        Intent intent = getIntent();
        // With no extra the default -1 marks the screen as adding a new task.
        editId = intent.getIntExtra("idToEdit",-1);
        listId = intent.getStringExtra("idToView");

        DrawerHelper.setupBackToMain(DrawerHelper.setupDrawer(getString(R.string.addTask), this), this, listId);

        ActivityInitializer.initialize(this);
        AnalyticsHelper.logScreen("ADD_TASK", this);

        TextView add_button = (TextView) findViewById(R.id.button2);
        libelleT = (EditText) findViewById(R.id.taskName);
        description = (EditText) findViewById(R.id.taskDesc);
        checkReminder = (Switch) findViewById(R.id.checkReminder);
        editDate = (EditText) findViewById(R.id.in_date);
        editTime = (EditText) findViewById(R.id.in_time);
        buttonDate = (ImageView) findViewById(R.id.buttonDate);
        buttonTime = (ImageView) findViewById(R.id.buttonTime);
        layoutDate = (LinearLayout) findViewById(R.id.layout_date);
        layoutTime = (LinearLayout) findViewById(R.id.layout_time);

        if (-1 != editId) {
            task = TaskDao.getTaskById(editId, this);
            libelleT.setText(task.getName());
            description.setText(task.getDescription());
            editDate.setText(task.getReminderDate());
            editTime.setText(task.getReminderTime());
            add_button.setText(getString(R.string.save));

            // Restores the saved reminder instant so the pickers and scheduling start from it and
            // not from now.
            if (null != task.getReminderMillis() && !"".equals(task.getReminderMillis())) {
                calendar.setTimeInMillis(Long.parseLong(task.getReminderMillis()));
            }
        }

        Spinner s = (Spinner) findViewById(R.id.lists_spinner);

        // The spinner shows the "list" column, and the adapter's row ids come from the cursor's
        // _id, which readFormInto uses; onDestroy releases this cursor.
        Cursor cursor = TaskDao.getListIdsCursor(this, "ASC");
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                android.R.layout.simple_spinner_item, cursor,
                new String[]{"list"},
                new int[]{android.R.id.text1}, 0);
        adapter.setDropDownViewResource(android.R.layout
                .simple_spinner_dropdown_item);

        s.setAdapter(adapter);
        // Preselects the list named by listId, or the first list when no row matches.
        s.setSelection(getPositionFromListId(s, listId));
        s.setOnItemSelectedListener(this);

        // Saving needs a non-empty name; an empty one shows a toast and keeps the screen open.
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!discarding) {
                    if ("".equals(libelleT.getText().toString())) {
                        Toast.makeText(getApplicationContext(), getString(R.string.enterName), Toast.LENGTH_LONG).show();
                    } else {
                        // A new task takes the row id returned by insertTask as its id. An
                        // edited task gets editId as its id before the form is read.
                        if (editId == -1) {
                            readFormInto(task);
                            task.setId(String.valueOf(TaskDao.insertTask(task, getApplicationContext(), listId)));
                        } else {
                            task.setId(String.valueOf(editId));
                            readFormInto(task);
                            TaskDao.updateTask(task, getApplicationContext());
                        }

                        // Scheduling happens after saving because the notification id comes from
                        // the id set just above.
                        scheduleReminder(task);
                        Intent i = new Intent(AddTaskActivity.this, MainActivity.class);
                        i.putExtra("idToView", listId);
                        startActivity(i);
                    }
                }
            }

        });

        // Only the date fields change, so a time already chosen is kept.
        final DatePickerDialog.OnDateSetListener datePicker = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                showDate(calendar, editDate);
            }

        };

        final TimePickerDialog.OnTimeSetListener timePicker = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                // Seconds and milliseconds keep whatever the calendar already held.
                calendar.set(Calendar.MINUTE, minute);
                showTime(calendar, editTime);
            }

        };

        // The text field and the icon beside it open the same picker.
        editDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(datePicker);
            }
        });

        buttonDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(datePicker);
            }
        });

        // As with the date, the field and its icon share one time picker.
        editTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(timePicker);
            }
        });

        buttonTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(timePicker);
            }
        });


        // With no stored date or time, the fields are prefilled with today and one hour from now,
        // and calendar takes that instant; for example, at 14:20 the time field shows 15:20.
        if ("".equals(task.getReminderDate()) || "".equals(task.getReminderTime())) {
            Calendar cal = Calendar.getInstance();
            showDate(cal, editDate);
            // At 23:xx the hour becomes 24, which Calendar's default lenient handling rolls into
            // 00:xx of the next day.
            cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + 1);

            calendar.setTimeInMillis(cal.getTimeInMillis());
            showTime(cal, editTime);
        } else {
            // These run before the switch listener is attached, so the rows are shown here by hand
            // rather than by the listener.
            checkReminder.setChecked(true);
            showDateTimeRows();
        }

        checkReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    showDateTimeRows();
                } else {
                    hideDateTimeRows();
                }
            }
        });

        Switch checkColor = (Switch) findViewById(R.id.checkColor);

        // The color row opens for any stored color other than empty or "#1f2431", again before its
        // listener exists.
        if (!"".equals(task.getColor()) && !"#1f2431".equals(task.getColor())) {
            checkColor.setChecked(true);
            LinearLayout linearColor = (LinearLayout) findViewById(R.id.colorLayout);
            linearColor.setVisibility(View.VISIBLE);
        }

        checkColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    LinearLayout linearColor = (LinearLayout) findViewById(R.id.colorLayout);
                    linearColor.setVisibility(View.VISIBLE);
                } else {
                    LinearLayout linearColor = (LinearLayout) findViewById(R.id.colorLayout);
                    linearColor.setVisibility(View.GONE);
                }
            }
        });
        // Checks the radio button that matches the task's stored color.
        selectColorFromTask();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Does nothing, because the selected list is read from the spinner at save time.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Close the lists cursor behind the spinner
     */
    @Override
    protected void onDestroy() {
        ((SimpleCursorAdapter) ((Spinner) findViewById(R.id.lists_spinner)).getAdapter()).changeCursor(null);
        super.onDestroy();
    }

    /**
     * Check Login before resume
     */
    @Override
    public void onResume() {
        // Login is checked again each time the screen comes back to the front.
        SessionLock.enforceLogin(this);
        super.onResume();
    }

    /**
     * To pause a task
     */
    public void pause(View view) {
        // Sets the status to "Pause" using editId, so it only applies to a task being edited.
        TaskListScreen.updateTaskStatus(this, "Pause", String.valueOf(editId), listId);
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("idToView",listId);
        startActivity(i);
    }

    /**
     * To play a task
     */
    public void play(View view) {
        TaskListScreen.updateTaskStatus(this, "Todo", String.valueOf(editId), listId);
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("idToView",listId);
        startActivity(i);
    }

    /**
     * Uncheck first row
     */
    public void uncheckFirst(View v) {
        ((RadioGroup) findViewById(R.id.colorGroup1)).clearCheck();
    }

    /**
     * Uncheck second row
     */
    public void uncheckSecond(View v) {
        ((RadioGroup) findViewById(R.id.colorGroup2)).clearCheck();
    }
}
