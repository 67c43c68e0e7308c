/*
 * Reads and writes tasks in the data table and lists in the itemList table, copying rows to and
 * from TaskItem and ThemeData through taskValues, listValues, readTask and readList. Most methods
 * open their own DatabaseHelper, run a query or write, and close it before returning, while
 * getTasksCursor and getListIdsCursor hand back an open cursor. Order inside a table is a text
 * integer, c2 for tasks and position for lists: inserts take the current lowest value minus one,
 * and moves swap two adjacent values. Task status lives in c1 and the owning list id in c8, and
 * queries for list "1" also match an empty c8.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.ListActivity;

import app.model.TaskItem;
import app.model.ThemeData;
import app.promo.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class TaskDao {

    /**
     * Projection for the data table. It must name every column readTask reads, because
     * getColumnIndexOrThrow throws when one is missing.
     */
    private static String[] dataColumns = {"_id", "date", "data", "comment",
            "c1", "c2", "c3", "c4", "c5", "c6", "c7", "c8", "c9", "c10"};

    /**
     * Projection for itemList. readList needs _id, list, comment, position and color from it.
     */
    private static String[] itemListColumns = {"_id", "list", "comment", "position",
            "color", "list", "c1", "c2", "c3", "c4"};

    /**
     * Only _id and list, so cursors built with it cannot be passed to readList, which also reads
     * comment, position and color.
     */
    private static String[] listIdColumns = {"_id", "list"};

    public static int countTasks(Context context, String listId) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();

        String selection = "c1 = ? AND c8 = ?";

        // List "1" also holds the tasks that have no list set
        if ("1".equals(listId)) {
            selection = "c1 = ? AND (c8 = ? or c8 = '')";
        }

        String[] selectionArgs = {"Todo", listId};

        Cursor c = database.rawQuery("select count(*) from data where " + selection, selectionArgs);
        // count(*) always returns exactly one row, so moveToFirst always succeeds, and a list with
        // no matching tasks gives 0.
        c.moveToFirst();
        int itemCount = c.getInt(0);

        c.close();
        helper.close();

        return itemCount;
    }

    public static long insertList(ThemeData itemObject, Context context) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();

        // The new list goes one below the current lowest position. listValues writes the
        // position to the position column.
        int lastListPosition = Integer.parseInt(getLastListPosition(context)) - 1;

        // Example: positions 0, -1 and -2 make getLastListPosition return "-2", so this list gets
        // -3. An empty table gives "0", and the list gets -1.
        itemObject.setPosition(String.valueOf(lastListPosition));

        ContentValues values = listValues(itemObject);

        // insert returns the new row id, or -1 when the insert fails.
        long id = database.insert("itemList",
                null, values);
        AnalyticsHelper.logAction("CREATE_LIST", context);

        helper.close();

        return id;
    }

    public static long insertTask(TaskItem itemObject, Context context,
                                  String listId) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();

        int lastTaskPosition = Integer.parseInt(getLastTaskPosition(
                "Todo", context, listId)) - 1;

        itemObject.setPosition(String.valueOf(lastTaskPosition));

        ContentValues values = taskValues(itemObject);

        long id = database.insert("data",
                null, values);

        AnalyticsHelper.logAction("CREATE_TASK", context);

        helper.close();

        return id;
    }

    /**
     * Holds only the four editable list fields. _id and c1 to c4 are left out, so updateList keeps
     * them unchanged.
     */
    private static ContentValues listValues(ThemeData itemObject) {

        ContentValues values = new ContentValues();
        values.put("list", itemObject.getName());
        values.put("comment", itemObject.getDescription());
        values.put("position", itemObject.getPosition());
        values.put("color", itemObject.getColor());
        return values;
    }

    /**
     * Maps fields to columns: date holds the reminder millis, c1 the status, c2 the position, c3
     * to c5 the reminder flag, date and time, c6 the color, c7 the job id and c8 the list id. c9
     * and c10 are not written, so updateTask leaves them as they are.
     */
    private static ContentValues taskValues(TaskItem itemObject) {

        ContentValues values = new ContentValues();
        values.put("data", itemObject.getName());
        values.put("date", itemObject.getReminderMillis());
        values.put("comment", itemObject.getDescription());
        values.put("c1", itemObject.getStatus());
        values.put("c2", itemObject.getPosition());
        values.put("c3", itemObject.getReminderOn());
        values.put("c4", itemObject.getReminderDate());
        values.put("c5", itemObject.getReminderTime());
        values.put("c6", itemObject.getColor());
        values.put("c7", itemObject.getJobId());
        values.put("c8", itemObject.getListId());
        return values;
    }

    /**
     * Returns an open cursor over every task, ordered by the date text. The caller must close the
     * cursor and then the helper it passed in, as addDefaultList does.
     */
    public static Cursor getTasksCursor(DatabaseHelper mTaskMemoHelper, Context context) {

        SQLiteDatabase database = mTaskMemoHelper.getWritableDatabase();

        return database.query("data",
                dataColumns,
                null, null, null, null,
                "date ASC");
    }

    /**
     * Looks up the list whose position text equals the given number and reads at most one row. If
     * none matches, the ThemeData keeps the fields new ThemeData() gave it, and its task count is
     * taken with that id.
     */
    public static ThemeData getList(int position, Context context) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();
        ThemeData list = new ThemeData();

        String selection = "position = ? ";
        String[] selectionArgs = {String.valueOf(position)};

        Cursor c = database.query(
                "itemList",
                itemListColumns,
                selection,
                selectionArgs,
                null, null, null, "1");

        while (c.moveToNext()) {
            readList(c, list);
        }

        list.setTaskCount(String.valueOf(countTasks(context, list.getId())));

        c.close();
        helper.close();
        return list;
    }

    /**
     * Matches position, status and the exact list id, so here an empty c8 is not treated as list
     * "1". When several rows share the position, date DESC with limit 1 picks the one with the
     * greatest date text.
     */
    public static TaskItem getTaskAt(int position, String status, Context ctx, String listId) {

        SQLiteOpenHelper helper = new DatabaseHelper(ctx);
        SQLiteDatabase database = helper.getWritableDatabase();
        TaskItem item = new TaskItem();

        String selection = "c2 = ? AND c1 = ? AND c8 = ? ";
        String[] selectionArgs = {String.valueOf(position), String.valueOf(status), listId};

        Cursor c = database.query(
                "data",
                dataColumns,
                selection,
                selectionArgs,
                null, null,
                "date DESC", "1");

        while (c.moveToNext()) {
            readTask(c, item);
        }

        c.close();
        helper.close();
        return item;
    }

    /**
     * Orders lists from highest to lowest position and keeps the last row read, so it returns the
     * smallest position, or "0" when itemList is empty.
     */
    public static String getLastListPosition(Context context) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();
        String lastListPosition = "0";

        Cursor c = database.query(
                "itemList",
                itemListColumns,
                null, null,
                null, null, "CAST(position AS INTEGER) DESC");

        while (c.moveToNext()) {
            ThemeData item = new ThemeData();
            readList(c, item);
            item.setTaskCount(String.valueOf(countTasks(context, item.getId())));
            lastListPosition = item.getPosition();
        }

        c.close();
        helper.close();
        return lastListPosition;
    }

    /**
     * Same scheme for tasks. It returns the smallest c2 among all tasks whose c1 equals status,
     * across every list, or "0" when none match.
     */
    public static String getLastTaskPosition(String status, Context context, String listId) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();
        String lastTaskPosition = "0";

        Cursor c = database.query(
                "data",
                dataColumns,
                "c1 = ?",
                new String[]{status},
                null, null, "CAST(c2 AS INTEGER) DESC");

        while (c.moveToNext()) {
            TaskItem item = new TaskItem();
            readTask(c, item);
            lastTaskPosition = item.getPosition();
        }

        c.close();
        helper.close();
        return lastTaskPosition;
    }

    public static List<ThemeData> getLists(AppCompatActivity activity, String order) {

        SQLiteOpenHelper helper = new DatabaseHelper(activity);
        SQLiteDatabase database = helper.getWritableDatabase();

        String orderBy = "CAST(position AS INTEGER) " + order;

        Cursor c = database.query(
                "itemList",
                itemListColumns,
                null, null,
                null, null, orderBy);

        List<ThemeData> result = new ArrayList<>();

        while (c.moveToNext()) {

            ThemeData listItem = new ThemeData();
            readList(c, listItem);
            listItem.setTaskCount(String.valueOf(
                    countTasks(activity, listItem.getId())
            ));

            result.add(listItem);
        }

        c.close();
        helper.close();
        return result;
    }

    public static List<TaskItem> getTasks(String status, Context context, String order,
                                          String listId) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();

        // A null list id is read as list "1".
        if (listId == null) {
            listId = "1";
        }

        String selection = "c1 = ? and c8 = ?";

        // List "1" also holds the tasks that have no list set
        if ("1".equals(listId)) {
            selection = "c1 = ? and (c8 = ? or c8 = '')";
        }

        String[] selectionArgs = {status, listId};

        // The cast sorts by number: as text "10" sorts before "9", but as integers 9 comes first.
        String orderBy = "CAST(c2 AS INTEGER) " + order;

        Cursor c = database.query(
                "data",
                dataColumns,
                selection,
                selectionArgs,
                null, null, orderBy);

        List<TaskItem> itemList = new ArrayList<>();

        while (c.moveToNext()) {

            TaskItem itemObject = new TaskItem();
            readTask(c, itemObject);
            itemList.add(itemObject);
        }

        c.close();
        helper.close();
        return itemList;
    }

    /**
     * Copies one itemList row into a ThemeData. The cursor must include _id, list, comment,
     * position and color, or getColumnIndexOrThrow throws.
     */
    private static void readList(Cursor c, ThemeData itemObject) {
        itemObject.setId(
                c.getString(
                        c.getColumnIndexOrThrow("_id")
                )
        );

        itemObject.setName(
                c.getString(
                        c.getColumnIndexOrThrow("list")
                )
        );

        itemObject.setDescription(
                c.getString(
                        c.getColumnIndexOrThrow("comment")
                )
        );

        itemObject.setPosition(
                c.getString(
                        c.getColumnIndexOrThrow("position")
                )
        );

        itemObject.setColor(
                c.getString(
                        c.getColumnIndexOrThrow("color")
                )
        );

    }

    /**
     * Reverses taskValues: it reads back every column taskValues writes, plus _id. c9 and c10 are
     * not read.
     */
    private static void readTask(Cursor c, TaskItem itemObject) {

        itemObject.setId(
                c.getString(
                        c.getColumnIndexOrThrow("_id")
                )
        );

        itemObject.setReminderMillis(
                c.getString(
                        c.getColumnIndexOrThrow("date")
                )
        );

        itemObject.setName(
                c.getString(
                        c.getColumnIndexOrThrow("data")
                )
        );

        itemObject.setDescription(
                c.getString(
                        c.getColumnIndexOrThrow("comment")
                )
        );

        itemObject.setStatus(
                c.getString(
                        c.getColumnIndexOrThrow("c1")
                )
        );

        itemObject.setPosition(
                c.getString(
                        c.getColumnIndexOrThrow("c2")
                )
        );

        itemObject.setReminderOn(
                c.getString(
                        c.getColumnIndexOrThrow("c3")
                )
        );

        itemObject.setReminderDate(
                c.getString(
                        c.getColumnIndexOrThrow("c4")
                )
        );

        itemObject.setReminderTime(
                c.getString(
                        c.getColumnIndexOrThrow("c5")
                )
        );

        itemObject.setColor(
                c.getString(
                        c.getColumnIndexOrThrow("c6")
                )
        );

        itemObject.setJobId(
                c.getString(
                        c.getColumnIndexOrThrow("c7")
                )
        );

        itemObject.setListId(
                c.getString(
                        c.getColumnIndexOrThrow("c8")
                )
        );

    }

    /**
     * Adds a list named from the text field one position below the lowest, as insertList does, but
     * with empty color and c1 to c4 and no comment value.
     */
    public static void addList(EditText etTask, Context context) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();
        int lastListPosition = Integer.parseInt(
                getLastListPosition(context));

        ContentValues values = new ContentValues();
        values.put("list", etTask.getText().toString());
        values.put("position", String.valueOf(lastListPosition - 1));
        values.put("color", "");
        values.put("c1", "");
        values.put("c2", "");
        values.put("c3", "");
        values.put("c4", "");

        database.insert("itemList",
                null, values);
        AnalyticsHelper.logAction("CREATE_LIST", context);

        helper.close();
    }

    public static void addTask(EditText etTask, Context context, String listId) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();
        int lastTaskPosition = Integer.parseInt(
                getLastTaskPosition("Todo", context, listId));

        ContentValues cv = new ContentValues();
        cv.put("data", etTask.getText().toString());
        cv.put("c1", "Todo");
        cv.put("c2", String.valueOf(lastTaskPosition - 1));
        cv.put("date", "");
        cv.put("c3", "");
        cv.put("c4", "");
        cv.put("c5", "");
        cv.put("c6", "");
        cv.put("c7", "");
        cv.put("c8", listId);
        cv.put("c9", "");
        cv.put("c10", "");
        database.insert("data", null, cv);
        AnalyticsHelper.logAction("CREATE_TASK", context);

        helper.close();
    }

    /**
     * Runs only when no list exists. It creates a first list with a localized name and
     * description, then moves every task with an empty c8 into it.
     */
    public static void addDefaultList(ListActivity activity) {
        List<ThemeData> lists = getLists(activity, "ASC");

        if (lists.isEmpty()) {
            ThemeData list = new ThemeData();
            list.setName(activity.getString(R.string.your_first_list));
            list.setDescription(activity.getString(R.string.first_list_description));
            long id = insertList(list, activity);

            // Tasks without a list are moved into the new first list
            DatabaseHelper mTaskMemoHelper = new DatabaseHelper(activity);
            Cursor cursor = getTasksCursor(mTaskMemoHelper, activity);
            while (cursor.moveToNext()) {
                TaskItem item = new TaskItem();
                readTask(cursor, item);
                // updateTask rewrites every taskValues column from the item just read, so only c8
                // changes.
                if ("".equals(item.getListId())) {
                    item.setListId(String.valueOf(id));
                    updateTask(item, activity);
                }
            }
            cursor.close();
            mTaskMemoHelper.close();
        }
    }

    /**
     * Overwrites the row with the same _id with every field from taskValues, writing each value as
     * itemObject holds it. If no row has that id, nothing changes.
     */
    public static void updateTask(TaskItem itemObject, Context context) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();
        String where = "_id= ?";
        String[] whereArgs = {String.valueOf(itemObject.getId())};

        database.update("data",
                taskValues(itemObject),
                where, whereArgs);
        AnalyticsHelper.logFunction("UPDATE_TASK", context);

        helper.close();
    }

    /**
     * Removes the list row, then every task whose c8 equals the same id. Both deletes reuse
     * whereArgs, and tasks with an empty c8 are kept.
     */
    public static void deleteList(String id, Context context) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();

        String where = "_id= ?";
        String[] whereArgs = {String.valueOf(id)};

        database.delete("itemList",
                where,
                whereArgs);

        database.delete("data",
                "c8= ?",
                whereArgs);

        AnalyticsHelper.logAction("DELETE_LIST", context);

        helper.close();
    }

    // Swaps the task's position with the neighbouring task of the same status and list
    public static void moveTask(String id, AppCompatActivity activity,
                                boolean increment) {

        TaskItem itemA = TaskDao.getTaskById(Integer.parseInt(id), activity);
        // When c2 is empty, the task id serves as the position. Example: a task at -3 with
        // increment true goes to -2, and the task found at -2 is set to -3.
        int position = Integer.parseInt(itemA.getPosition()
                .equals("") ? itemA.getId() : itemA.getPosition());

        position = (increment) ? position + 1 : position - 1;
        itemA.setPosition(String.valueOf(position));

        // The neighbour is looked up before itemA is saved, so the query at the new position
        // cannot return itemA itself.
        TaskItem itemB = TaskDao.getTaskAt(position,
                itemA.getStatus(), activity, itemA.getListId());
        itemB.setPosition(String.valueOf((increment) ? position - 1 : position + 1));

        TaskDao.updateTask(itemA, activity);

        // An empty id means no task holds the target position, and then only itemA moves.
        if (!"".equals(itemB.getId())) {
            TaskDao.updateTask(itemB, activity);
        }
    }

    /**
     * Sets the task's status and puts it one below the lowest task that already has that status,
     * across all lists. For Archive and Done it also clears date and c3 to c5, the reminder
     * columns in taskValues.
     */
    public static void setTaskStatus(String id, String status, Context context,
                                     String listId) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();
        // This is read before the update, so the task counts toward the minimum only if it already
        // had the new status.
        int lastTaskPosition = Integer.parseInt(
                getLastTaskPosition(status, context, listId));

        ContentValues values = new ContentValues();
        values.put("c1", status);

        if ("Archive".equals(status) || "Done".equals(status)) {
            values.put("date", "");
            values.put("c3", "");
            values.put("c4", "");
            values.put("c5", "");
        }

        values.put("c2", String.valueOf(lastTaskPosition - 1));

        String where = "_id= ?";
        String[] whereArgs = {String.valueOf(id)};

        database.update("data",
                values,
                where, whereArgs);
        // The event name follows the status: "Done" logs UPDATE_TASK_TO_DONE.
        AnalyticsHelper.logAction("UPDATE_TASK_TO_" + status.toUpperCase(), context);

        helper.close();
    }

    public static Cursor getListIdsCursor(AppCompatActivity activity, String order) {

        DatabaseHelper mTaskMemoHelper = new DatabaseHelper(activity);
        SQLiteDatabase database = mTaskMemoHelper.getWritableDatabase();
        // order must be "ASC" or "DESC". The caller owns the returned cursor, and closing it
        // also closes this helper.
        String orderBy = "CAST(position AS INTEGER) " + order;

        return new CursorWrapper(database.query("itemList",
                listIdColumns,
                null, null, null, null, orderBy)) {
            @Override
            public void close() {
                super.close();
                mTaskMemoHelper.close();
            }
        };
    }

    /**
     * Reads one task by _id. With no match, the returned TaskItem stays as new TaskItem() left it.
     */
    public static TaskItem getTaskById(int id, Context ctx) {

        SQLiteOpenHelper helper = new DatabaseHelper(ctx);
        SQLiteDatabase database = helper.getWritableDatabase();
        TaskItem item = new TaskItem();

        String selection = "_id = ?";
        String[] selectionArgs = {String.valueOf(id)};

        Cursor c = database.query(
                "data",
                dataColumns,
                selection,
                selectionArgs,
                null, null,
                "date DESC", "1");

        while (c.moveToNext()) {
            readTask(c, item);
        }

        c.close();
        helper.close();
        return item;
    }

    /**
     * Writes list, comment, position and color to the row with itemObject's id.
     */
    public static void updateList(ThemeData itemObject, Context context) {

        SQLiteOpenHelper helper = new DatabaseHelper(context);
        SQLiteDatabase database = helper.getWritableDatabase();
        String where = "_id= ?";
        String[] whereArgs = {String.valueOf(itemObject.getId())};

        database.update("itemList",
                listValues(itemObject),
                where, whereArgs);
        AnalyticsHelper.logFunction("UPDATE_LIST", context);

        helper.close();
    }

    /**
     * Removes one task by _id. The positions of the other tasks are not renumbered.
     */
    public static void deleteTask(String id, Context context) {

        DatabaseHelper mTaskMemoHelper = new DatabaseHelper(context);
        SQLiteDatabase database = mTaskMemoHelper.getWritableDatabase();
        database.delete("data", "_id= ?",
                new String[]{String.valueOf(id)});

        AnalyticsHelper.logAction("DELETE_TASK", context);

        mTaskMemoHelper.close();
    }

    // Swaps the list's position with the neighbouring list
    public static void moveList(String id, AppCompatActivity activity,
                                boolean increment) {

        // Works like moveTask: an empty position falls back to the id, and the list one step away
        // takes itemA's old position. From -2 with increment false, itemA goes to -3 and the list
        // at -3 moves to -2.
        ThemeData itemA = TaskDao.getListById(id, activity);
        int position = Integer.parseInt(itemA.getPosition()
                .equals("") ? itemA.getId() : itemA.getPosition());

        position = (increment) ? position + 1 : position - 1;
        itemA.setPosition(String.valueOf(position));

        // getList runs before updateList, so it finds the neighbour rather than itemA.
        ThemeData itemB = TaskDao.getList(position, activity);
        itemB.setPosition(String.valueOf((increment) ? position - 1 : position + 1));

        TaskDao.updateList(itemA, activity);

        // An empty id means no list sits at the target position, and then only itemA moves.
        if (!"".equals(itemB.getId())) {
            TaskDao.updateList(itemB, activity);
        }

    }

    /**
     * Looks the list up by id and returns its color, which addList stores as an empty string.
     */
    public static String getListColor(String listId, Context context) {
        ThemeData item = TaskDao.getListById(listId, context);
        return item.getColor();
    }

    /**
     * Reads at most one row. The task count comes from countTasks with the id read, or with the
     * ThemeData's default id when no row matches.
     */
    public static ThemeData getListById(String id, Context ctx) {

        SQLiteOpenHelper helper = new DatabaseHelper(ctx);
        SQLiteDatabase database = helper.getWritableDatabase();
        ThemeData item = new ThemeData();

        String selection = "_id = ?";
        String[] selectionArgs = {String.valueOf(id)};

        Cursor c = database.query(
                "itemList",
                itemListColumns,
                selection,
                selectionArgs,
                null, null, null, "1");

        while (c.moveToNext()) {
            readList(c, item);
        }

        item.setTaskCount(String.valueOf(countTasks(ctx, item.getId())));

        c.close();
        helper.close();
        return item;
    }

}
