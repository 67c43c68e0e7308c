/*
 * Drives the task and list screens through static helpers that act on an activity's views. Loading
 * reads tasks or lists from TaskDao and builds a new adapter per list view from an ordered id list
 * plus an id-to-object map. It then updates the empty-state views and tab counts, and reattaches
 * the three tab click listeners with the lists just loaded. Status changes, additions and archive
 * moves write through TaskDao and then reload the affected screen. updateTaskStatus is the
 * exception: it writes without reloading. Every method expects the activity to hold the view ids
 * it looks up.
 */
package app.tasks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.model.TaskItem;
import app.model.ThemeData;
import app.prefs.AppPreferences;
import app.storage.TaskDao;

import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.ListActivity;
import be.ralmero.task.assistant.dragndroplist.DynamicItemListView;
import be.ralmero.task.assistant.dragndroplist.DynamicListView;
import be.ralmero.task.assistant.dragndroplist.TaskListAdapter;
import be.ralmero.task.assistant.dragndroplist.TaskStatusAdapter;
import be.ralmero.task.assistant.notifications.TaskNotificationJob;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TaskListScreen {

    /**
     * The name of the list whose id is idList.
     */
    public static String getListName(Context context, String idList) {
        // The result of getListById is dereferenced directly, so idList must name an existing
        // list.
        return TaskDao.getListById(idList, context).getName();
    }

    private static String capitalize(String str)
    {
        // str must be non-empty, because substring(0, 1) throws on an empty string. For "march"
        // the result is "March".
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public static void showDate(TextView dayTextView, TextView monthTextView, TextView yearTextView, TextView dayOfWeekTextView) {
        Calendar calendar = Calendar.getInstance();
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        // getMonths is indexed 0 to 11 like Calendar.MONTH. getWeekdays leaves slot 0 empty, so
        // Calendar.DAY_OF_WEEK (1 to 7) indexes it directly. For a Tuesday, DAY_OF_WEEK is 3, and
        // daysOfWeek[3] is the locale's name for Tuesday.
        String[] months = dateFormatSymbols.getMonths();
        String[] daysOfWeek = dateFormatSymbols.getWeekdays();

        // Concatenating with "" turns the int into text, so the 5th shows as "5" with no leading
        // zero.
        dayTextView.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
        monthTextView.setText(capitalize(months[calendar.get(Calendar.MONTH)]));
        yearTextView.setText("" + calendar.get(Calendar.YEAR));
        dayOfWeekTextView.setText(capitalize(daysOfWeek[calendar.get(Calendar.DAY_OF_WEEK)]));
    }

    private static void showCount(TextView textView, List tasks) {
        int nbTasks = tasks.size();
        String text = textView.getText().toString();

        if (text.contains(" (")) {
            text = text.substring(0, text.indexOf(" ("));
        }
        text = text + " (" + String.format("%d", nbTasks) + " )";
        textView.setText(text);
    }

    public static void loadListScreen(final AppCompatActivity activity) {
        final DynamicItemListView layoutList = activity.findViewById(R.id.layoutList);

        List<ThemeData> lists = TaskDao.getLists(activity, "ASC");

        // empty is hidden first and shown again only when there are no lists, so a message left by
        // an earlier load disappears.
        activity.findViewById(R.id.empty).setVisibility(View.GONE);
        if (lists.isEmpty()) {
            activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
        }

        setupListAdapter(activity, layoutList, lists, R.layout.row_list);
    }

    public static void changeStatusFromView(final AppCompatActivity activity, final View view, String status, String idList) {

        TextView idView = (TextView) ((LinearLayout) view.getParent()).findViewById(R.id._id);
        TextView idViewFromActivity = activity.findViewById(R.id._id);
        // Uses the _id found in the clicked view's parent when there is one; otherwise it uses the
        // activity's own _id view.
        idView = idView == null ? idViewFromActivity : idView;

        String idValue = idView.getText().toString();

        if (!"".equals(idValue)) {
            // idValue must be a decimal integer string, because Integer.parseInt throws on
            // anything else.
            TaskItem taskItem = TaskDao.getTaskById(Integer.parseInt(idValue), activity);
            // Archived or finished tasks no longer need their scheduled notification
            if (taskItem.getJobId() != null && !"".equals(taskItem.getJobId())
                    && (status.equalsIgnoreCase("Archive") || status.equalsIgnoreCase("Done"))) {
                TaskNotificationJob.cancelJob(Integer.valueOf(taskItem.getJobId()));
                taskItem.setJobId(null);
            }
            TaskDao.setTaskStatus(idValue, status, view.getContext(), idList);
            // taskItem was fetched before setTaskStatus wrote the new status, so the refresh
            // checks the empty state of the tab the task came from. The view's context must be an
            // AppCompatActivity for this cast.
            loadTasks((AppCompatActivity) view.getContext(), idList, taskItem.getStatus());
        }
    }

    /**
     * Rows are keyed by the list's id.
     */
    private static void setupListAdapter(AppCompatActivity activity, DynamicItemListView layoutList, List<ThemeData> list, int layoutId) {
        ArrayList<String> strTasks = new ArrayList<>();
        HashMap<String, ThemeData> values = new HashMap<>();
        for (ThemeData task : list) {
            // strTasks keeps TaskDao's order, which becomes the row order, and values maps each id
            // to its object. With duplicate ids, strTasks holds both entries while the map keeps
            // only the last object.
            strTasks.add(task.getId());
            values.put(task.getId(), task);
        }
        TaskListAdapter taskListAdapter = new TaskListAdapter(
                activity, layoutId, R.id._id, strTasks, values
        );
        // The view and the adapter receive the same ArrayList instance.
        layoutList.setTaskList(strTasks);
        layoutList.setAdapter(taskListAdapter);
        layoutList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }


    /**
     * Rows are keyed by the task's id.
     */
    private static void setupTaskAdapter(AppCompatActivity activity, DynamicListView layoutTodo, List<TaskItem> tasks, int layoutId) {
        ArrayList<String> strTasks = new ArrayList<>();
        HashMap<String, TaskItem> values = new HashMap<>();
        for (TaskItem task : tasks) {
            // Same construction as setupListAdapter; each call makes a new adapter that replaces
            // the one already on the view.
            strTasks.add(task.getId());
            values.put(task.getId(), task);
        }

        TaskStatusAdapter taskStatusAdapter = new TaskStatusAdapter(
                activity, layoutId, R.id._id, strTasks, values
        );
        layoutTodo.setTaskList(strTasks);
        layoutTodo.setAdapter(taskStatusAdapter);
        layoutTodo.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public static void addTask(AppCompatActivity activity, String idList) {
        EditText editText;
        editText = activity.findViewById(R.id.taskName);

        // Only an exactly empty name is rejected; a name of only spaces passes this check.
        if ("".equals(editText.getText().toString())) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.enterName), Toast.LENGTH_LONG).show();
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden using the edit field's window token before the task is saved.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

            TaskDao.addTask(editText, activity.getApplicationContext(), idList);
            // The field is cleared only after TaskDao.addTask has been given the EditText itself
            // to read from.
            editText.setText("");
            loadTasks(activity, idList, "Todo");
        }
    }

    public static void loadTasks(AppCompatActivity activity, String idList, String taskStatus) {
        final DynamicListView layoutTodo = activity.findViewById(R.id.layoutTodo);
        final DynamicListView layoutPause = activity.findViewById(R.id.layoutPause);
        final DynamicListView layoutDone = activity.findViewById(R.id.layoutDone);

        // All three status lists are fetched and bound whatever taskStatus is; only the
        // empty-state view depends on it.
        List<TaskItem> todos = TaskDao.getTasks("Todo", activity, "ASC", idList);
        List<TaskItem> pauses = TaskDao.getTasks("Pause", activity, "ASC", idList);
        List<TaskItem> dones = TaskDao.getTasks("Done", activity, "ASC",idList);

        activity.findViewById(R.id.empty).setVisibility(View.GONE);
        activity.findViewById(R.id.emptyTask).setVisibility(View.GONE);
        switch (taskStatus) {
            case "Todo":
                if (todos.isEmpty()) {
                    activity.findViewById(R.id.emptyTask).setVisibility(View.VISIBLE);
                }
                break;
            case "Pause":
                if (pauses.isEmpty()) {
                    activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (dones.isEmpty()) {
                    activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                }
                break;
        }

        setupTaskAdapter(activity, layoutTodo, todos, R.layout.row);
        setupTaskAdapter(activity, layoutPause, pauses, R.layout.row_pause);
        setupTaskAdapter(activity, layoutDone, dones, R.layout.row_done);

        updateCounts(todos, dones, pauses, activity);
        // Rebinds the tab listeners so they capture these freshly loaded lists rather than those
        // from an earlier load.
        setupTabs(activity, todos, dones, pauses);
    }

    public static void loadArchive(final AppCompatActivity activity, String idList) {
        final DynamicListView layoutArchive = activity.findViewById(R.id.layoutArchive);

        // Archived tasks are read in "DESC" order, the reverse of the three status tabs.
        List<TaskItem> archives = TaskDao.getTasks("Archive", activity, "DESC",idList);

        setupTaskAdapter(activity, layoutArchive, archives, R.layout.row_arch);

        activity.findViewById(R.id.empty).setVisibility(View.GONE);
        if (archives.isEmpty()) {
            activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
        }
    }

    public static void updateTaskStatus(AppCompatActivity activity, String taskStatus, String idValue, String idList) {
        // Writes only when idValue is neither "" nor "-1"; this method reloads no view afterwards.
        if (!"".equals(idValue) && !"-1".equals(idValue)) {
            TaskDao.setTaskStatus(idValue, taskStatus, activity, idList);
        }
    }

    private static void setupTabs(AppCompatActivity activity, List<TaskItem> todos, List<TaskItem> dones, List<TaskItem> pauses) {
        LinearLayout box1 = activity.findViewById(R.id.box1);
        LinearLayout box2 = activity.findViewById(R.id.box2); //Pause
        LinearLayout box3 = activity.findViewById(R.id.box3);

        box1.setOnClickListener(
                v -> {

                    LinearLayout linearLayout = activity.findViewById(R.id.taskAddEdit);
                    linearLayout.setVisibility((new AppPreferences(activity).isShowTaskAddEdit()) ? View.VISIBLE : View.GONE);

                    // The lists captured at the last loadTasks are used here, so a click reflects
                    // that load, not later database changes.
                    updateEmptyViews(activity, todos, "Todo");

                    setListVisibility(View.VISIBLE, View.GONE, View.GONE, activity);
                    setCountColors(R.color.colorAccent, R.color.textColorSecondary, R.color.textColorSecondary, activity);
                    // The clicked tab gets the drawable without the "_on" suffix and the other two
                    // get their "_on" variants; setTabBackgrounds applies them in box1, box2, box3
                    // order.
                    setTabBackgrounds(box1, activity, box2, box3, R.drawable.dark_layout_bg, R.drawable.dark_layout_bg_t_on, R.drawable.dark_layout_bg_v_on);

                    LinearLayout fabLayout = activity .findViewById(R.id.myFABLayout);
                    fabLayout.setVisibility(View.VISIBLE);
                });

        box2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayout linearLayout = activity.findViewById(R.id.taskAddEdit);
                        linearLayout.setVisibility(View.GONE);

                        // The Pause tab hides the add/edit box and the floating-button layout, and
                        // judges emptiness by the pauses list.
                        updateEmptyViews(activity, pauses, "Pause");

                        setListVisibility(View.GONE, View.VISIBLE, View.GONE, activity);
                        setCountColors(R.color.textColorSecondary, R.color.colorAccent, R.color.textColorSecondary, activity);
                        setTabBackgrounds(box1, activity, box2, box3, R.drawable.dark_layout_bg_on, R.drawable.dark_layout_bg_t, R.drawable.dark_layout_bg_v_on);

                        LinearLayout fabLayout = activity .findViewById(R.id.myFABLayout);
                        fabLayout.setVisibility(View.GONE);
                    }
                });

        box3.setOnClickListener(
                v -> {
                    LinearLayout linearLayout = activity.findViewById(R.id.taskAddEdit);
                    linearLayout.setVisibility(View.GONE);

                    // The Done tab mirrors the Pause tab but uses the dones list and highlights
                    // the third count.
                    updateEmptyViews(activity, dones, "Done");

                    setListVisibility(View.GONE, View.GONE, View.VISIBLE, activity);
                    setCountColors(R.color.textColorSecondary, R.color.textColorSecondary, R.color.colorAccent, activity);
                    setTabBackgrounds(box1, activity, box2, box3, R.drawable.dark_layout_bg_on, R.drawable.dark_layout_bg_t_on, R.drawable.dark_layout_bg_v);

                    LinearLayout fabLayout = activity .findViewById(R.id.myFABLayout);
                    fabLayout.setVisibility(View.GONE);
                });
    }

    public static void addList(ListActivity listActivity) {
        EditText editText;
        editText = listActivity.findViewById(R.id.listName);

        if ("".equals(editText.getText().toString())) {
            Toast.makeText(listActivity.getApplicationContext(), listActivity.getString(R.string.enterName), Toast.LENGTH_LONG).show();
        } else {
            InputMethodManager imm = (InputMethodManager) listActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

            // After saving, the whole list screen is reloaded, which also resets the empty view.
            TaskDao.addList(editText, listActivity.getApplicationContext());
            editText.setText("");
            loadListScreen(listActivity);
        }
    }

    private static void updateCounts(List todos, List dones, List pauses, AppCompatActivity activity) {
        TextView todoTitle = activity.findViewById(R.id.todoCount);
        TextView pauseTitle = activity.findViewById(R.id.pauseCount);
        TextView doneTitle = activity.findViewById(R.id.doneCount);
        showCount(todoTitle, todos);
        showCount(pauseTitle, pauses);
        showCount(doneTitle, dones);
    }

    private static void setTabBackgrounds(LinearLayout layout1, AppCompatActivity activity, LinearLayout layout2, LinearLayout layout3, int tabOn, int tabOnT, int tabOnV) {
        layout1.setBackground(activity.getResources().getDrawable(tabOn));
        layout2.setBackground(activity.getResources().getDrawable(tabOnT));
        layout3.setBackground(activity.getResources().getDrawable(tabOnV));
    }

    public static void changeArchiveStatusFromView(AppCompatActivity activity, View view, String status, String idList) {
        // Unlike changeStatusFromView, there is no fallback to the activity's _id view and no job
        // cancelling, so the view's parent must hold _id.
        String idValue = ((TextView) ((LinearLayout) view.getParent()).findViewById(R.id._id)).getText().toString();

        if (!"".equals(idValue)) {
            TaskDao.setTaskStatus(idValue, status, view.getContext(), idList);
            // The view's context must be an AppCompatActivity for this cast.
            loadArchive((AppCompatActivity) view.getContext(), idList);
        }
    }

    private static void updateEmptyViews(AppCompatActivity activity, List<TaskItem> items, String status) {
        activity.findViewById(R.id.empty).setVisibility(View.GONE);
        activity.findViewById(R.id.emptyTask).setVisibility(View.GONE);

        if (items.isEmpty() && status.equals("Todo")) {
            activity.findViewById(R.id.emptyTask).setVisibility(View.VISIBLE);
        } else if (items.isEmpty()) {
            activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
        }
    }
    private static void setCountColors(int colorRes1, int colorRes2, int colorRes3, AppCompatActivity activity) {
        TextView textView1 = activity.findViewById(R.id.todoCount);
        TextView textView2 = activity.findViewById(R.id.pauseCount);
        TextView textView3 = activity.findViewById(R.id.doneCount);

        // The active tab's count receives colorAccent and the other two receive
        // textColorSecondary, as passed by the tab listeners.
        textView1.setTextColor(activity.getResources().getColor(colorRes1));
        textView2.setTextColor(activity.getResources().getColor(colorRes2));
        textView3.setTextColor(activity.getResources().getColor(colorRes3));
    }

    private static void setListVisibility(int visibility1, int visibility2, int visibility3, AppCompatActivity activity) {
        // The cast requires all three ids to refer to DynamicListView instances.
        ListView listView1 = (DynamicListView) activity.findViewById(R.id.layoutTodo);
        ListView listView2 = (DynamicListView) activity.findViewById(R.id.layoutPause);
        ListView listView3 = (DynamicListView) activity.findViewById(R.id.layoutDone);

        listView1.setVisibility(visibility1);
        listView2.setVisibility(visibility2);
        listView3.setVisibility(visibility3);
    }
}
