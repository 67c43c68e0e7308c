/*
 * Same drag handling for tasks: only move and position change, calling TaskDao's task methods, and
 * task ids are parsed to int because getTaskById takes an int.
 */
package be.ralmero.task.assistant.dragndroplist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;

import app.storage.TaskDao;

/**
 * A list of tasks, reordered by drag as DynamicItemListView reorders lists.
 */
public class DynamicListView extends DynamicItemListView {

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void move(String id, boolean movedDown) {
        TaskDao.moveTask(id, (AppCompatActivity) getContext(), movedDown);
    }

    @Override
    protected int position(String id) {
        // Both the id and the stored position are strings, so each is parsed.
        return Integer.parseInt(TaskDao.getTaskById(Integer.parseInt(id), getContext()).getPosition());
    }
}
