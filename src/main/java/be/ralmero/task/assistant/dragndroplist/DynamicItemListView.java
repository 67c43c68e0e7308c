/*
 * Drag reordering for the lists screen: a long press records the row in draggedPosition,
 * onTouchEvent then moves the row one neighbour at a time toward the finger, and each step changes
 * the stored order through move and position before mirroring it in taskList.
 */
package be.ralmero.task.assistant.dragndroplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.storage.TaskDao;

/**
 * A list of lists whose rows are reordered by drag: a long press picks a row up, and dragging it
 * past a neighbour swaps the two and saves the move.
 */
public class DynamicItemListView extends ListView {

    private ArrayList<String> taskList = new ArrayList<>();
    /**
     * INVALID_POSITION means no drag is in progress, so touches go to the normal ListView
     * handling.
     */
    private int draggedPosition = INVALID_POSITION;

    public DynamicItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> {
            draggedPosition = position;
            setItemChecked(position, true);
            return true;
        });
    }

    /**
     * The ids shown, in the same list object that the adapter holds.
     */
    public void setTaskList(ArrayList<String> taskList) {
        this.taskList = taskList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggedPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int target = pointToPosition((int) event.getX(), (int) event.getY());
            // Steps one row at a time, e.g. dragged 1 and target 3 swap 1 with 2, then 2 with 3; a
            // point outside any row gives INVALID_POSITION and nothing moves.
            while (target != INVALID_POSITION && target != draggedPosition) {
                int next = draggedPosition + (target > draggedPosition ? 1 : -1);
                swap(draggedPosition, next);
                draggedPosition = next;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setItemChecked(draggedPosition, false);
            draggedPosition = INVALID_POSITION;
        }
        // While dragging, every event is consumed and super is not called, so the list does not
        // scroll under the finger.
        return true;
    }

    private void swap(int from, int to) {
        String id = taskList.get(from);
        String neighbour = taskList.get(to);
        boolean movedDown = to > from;
        // Each move shifts the row by one position; positions may have gaps, so it is repeated
        // until the row has passed its neighbour.
        do {
            move(id, movedDown);
        } while (movedDown ? position(id) < position(neighbour) : position(id) > position(neighbour));
        // The adapter's list is swapped only after storage, and the row at to is checked because
        // the dragged row now sits there.
        Collections.swap(taskList, from, to);
        setItemChecked(to, true);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    protected void move(String id, boolean movedDown) {
        TaskDao.moveList(id, (AppCompatActivity) getContext(), movedDown);
    }

    protected int position(String id) {
        return Integer.parseInt(TaskDao.getListById(id, getContext()).getPosition());
    }
}
