/*
 * Adapter of task rows: items are task id strings, values maps each to its TaskItem, and each bind
 * fills name, description, colour mark and reminder.
 */
package be.ralmero.task.assistant.dragndroplist;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.TaskItem;
import app.prefs.AppPreferences;
import be.fancylab.tasks.assistant.R;

/**
 * Task rows of every tab and of the archive: the ArrayAdapter puts each task's id in the hidden
 * _id view, and the rest comes from its TaskItem.
 */
public class TaskStatusAdapter extends ArrayAdapter<String> {

    private final HashMap<String, TaskItem> values;
    private final boolean showText;

    public TaskStatusAdapter(AppCompatActivity activity, int layout, int idView, ArrayList<String> ids,
                             HashMap<String, TaskItem> values) {
        super(activity, layout, idView, ids);
        this.values = values;
        // Read once here, so a change of the show-text setting takes effect only with a new
        // adapter.
        this.showText = new AppPreferences(activity).isShowText();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        TaskItem task = values.get(getItem(position));

        ((TextView) row.findViewById(R.id.name)).setText(task.getName());
        TextView desc = row.findViewById(R.id.desc);
        desc.setText(task.getDescription());
        // The description shows only when the setting is on and the text is non-empty; GONE
        // removes the gap an empty line would leave.
        desc.setVisibility(showText && !TextUtils.isEmpty(task.getDescription()) ? View.VISIBLE : View.GONE);
        // Uses the list adapter's parser, so task colours follow the same two formats.
        row.findViewById(R.id.mark).setBackgroundColor(TaskListAdapter.parseColor(task.getColor()));

        TextView reminder = row.findViewById(R.id.reminder);
        boolean hasReminder = !TextUtils.isEmpty(task.getReminderDate()) && !TextUtils.isEmpty(task.getReminderTime());
        // Both parts are required, and date and time are joined with no separator between them.
        reminder.setText(hasReminder ? task.getReminderDate() + task.getReminderTime() : "");
        reminder.setVisibility(hasReminder ? View.VISIBLE : View.GONE);
        return row;
    }
}
