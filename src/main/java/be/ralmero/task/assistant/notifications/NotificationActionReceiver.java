/*
 * Handles the Done, Delete and Pause buttons on task reminder notifications. It writes the
 * matching status for the task whose id is the notification id, cancels that notification, then
 * clears the task's four reminder fields and saves it.
 */
package be.ralmero.task.assistant.notifications;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.model.TaskItem;
import app.storage.TaskDao;

public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the extra is absent the id is 0; the status call below still runs with "0", but the
        // reminder reset at the end is skipped.
        int idNotif = intent.getIntExtra("NotificationID", 0);
        String idToView = intent.getStringExtra("idToView");

        switch (intent.getAction()){
            case "Done":
                TaskDao.setTaskStatus(String.valueOf(idNotif), "Done", context, idToView);
                break;
            // Delete does not remove the task; it writes the Archive status.
            case "Delete":
                TaskDao.setTaskStatus(String.valueOf(idNotif), "Archive", context, idToView);
                break;
            case "Pause":
                TaskDao.setTaskStatus(String.valueOf(idNotif), "Pause", context, idToView);
                break;
        }

        // Uses the same id the job passed to notify, so this removes exactly that notification; an
        // action outside the three cases skips the status update but still reaches this cancel.
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(idNotif);
        if (idNotif != 0){
            TaskItem item = TaskDao.getTaskById(idNotif, context);
            item.setReminderMillis("");
            item.setReminderTime("");
            item.setReminderDate("");
            item.setReminderOn("");
            TaskDao.updateTask(item, context);
        }
    }
}
