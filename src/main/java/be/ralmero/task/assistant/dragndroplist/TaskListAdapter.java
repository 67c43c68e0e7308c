/*
 * Adapter of the lists screen: items are list id strings, values maps each id to its ThemeData,
 * and every row's edit button opens AddListActivity on that id.
 */
package be.ralmero.task.assistant.dragndroplist;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.ThemeData;
import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.AddListActivity;

/**
 * Rows of the lists screen: the ArrayAdapter puts each list's id in the hidden _id view, and the
 * rest comes from its ThemeData.
 */
public class TaskListAdapter extends ArrayAdapter<String> {

    private final AppCompatActivity activity;
    private final HashMap<String, ThemeData> values;

    public TaskListAdapter(AppCompatActivity activity, int layout, int idView, ArrayList<String> ids,
                           HashMap<String, ThemeData> values) {
        super(activity, layout, idView, ids);
        this.activity = activity;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and writes the id into the idView TextView; the
        // other views are filled after it.
        View row = super.getView(position, convertView, parent);
        String id = getItem(position);
        // Every shown id needs an entry in values; a missing one gives null and the row fails
        // below.
        ThemeData list = values.get(id);

        ((TextView) row.findViewById(R.id.name)).setText(list.getName());
        ((TextView) row.findViewById(R.id.desc)).setText(list.getDescription());
        ((TextView) row.findViewById(R.id.count)).setText(list.getTaskCount());
        row.findViewById(R.id.mark).setBackgroundColor(parseColor(list.getColor()));
        // The listener is set anew on each bind, so a reused row edits the list it now shows
        // rather than an earlier one.
        row.findViewById(R.id.edit).setOnClickListener(v -> {
            Intent intent = new Intent(activity, AddListActivity.class);
            intent.putExtra("idToView", id);
            activity.startActivity(intent);
        });
        return row;
    }

    /**
     * Colours are stored as "#RRGGBB" or as the decimal ARGB value of a palette button.
     */
    static int parseColor(String color) {
        // "#RRGGBB" text goes to Color.parseColor; otherwise the decimal is parsed, e.g.
        // "-16777216" gives 0xFF000000, since opaque ARGB ints are negative.
        return color.startsWith("#") ? Color.parseColor(color) : Integer.parseInt(color);
    }
}
