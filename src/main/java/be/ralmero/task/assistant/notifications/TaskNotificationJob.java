/*
 * Schedules exact one-shot background jobs that later post a task reminder with Done, Delete and
 * Pause buttons. scheduleNotification puts the task name, description, id and view id into the
 * job's extras. It cancels the job id already stored on the task, schedules a new job and saves
 * the new id on the task. When the job fires, onRunJob reads those extras back, builds and posts
 * the notification under the task id, and clears the task's reminder fields. The buttons broadcast
 * to NotificationActionReceiver, which uses the same id to cancel the notification and update the
 * task.
 */
package be.ralmero.task.assistant.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.model.TaskItem;
import app.prefs.AppPreferences;
import app.promo.AnalyticsHelper;
import app.storage.TaskDao;
import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.MainActivity;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * This is the primary Job, which is executed at the given time in the background and creates notifications
 */
public class TaskNotificationJob extends Job {

    /**
     * Serves both as the job tag matched by TaskJobCreator and as the notification channel id. If
     * it changes, notifications move to a new channel, and jobs already scheduled under the old
     * tag get a null job from the creator.
     */
    static final String TAG = "job_task_tag";
    /**
     * Builds the notification but does not post it; idNotif is both the content intent's request
     * code and the base for the three action request codes.
     */
    private Notification buildNotification(String name, String desc, Integer idNotif, String idToView, Context context) {
        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.putExtra("idToView", idToView);

        // On Android 8.0 and later a notification needs a channel. This runs on every build, and
        // the platform accepts creating a channel id that already exists, so there is no existence
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(TAG, "Job Task", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Job task reminder");

            NotificationManager notificationManager = getContext().getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(channel);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);

        stackBuilder.addNextIntent(openIntent);
        // One request code per notification so each keeps its own "idToView" extra
        PendingIntent contentIntent = stackBuilder.getPendingIntent(idNotif,
                PendingIntent.FLAG_UPDATE_CURRENT);



        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle("TODO : " + name);
        // Only a non-empty description sets the body text and the expanded big-text style; an
        // empty one leaves just the title.
        if (desc.length() != 0) {
            builder.setContentText(desc);
            builder.setStyle(new Notification.BigTextStyle()
                    .bigText(desc));
        }
            builder.setSmallIcon(R.drawable.ic_notif_1);
            builder.setTicker("You have a TASK !");
        builder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(TAG);
        }
        builder.setSound(getNotificationSound(context));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later the posted notification is removed after 12 hours, which is
            // 43,200,000 ms.
            builder.setTimeoutAfter(TimeUnit.HOURS.toMillis(12));
        }

        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setContentIntent(contentIntent);

        Intent acceptIntent = new Intent(context, NotificationActionReceiver.class);
        acceptIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        acceptIntent.setAction("Done");
        acceptIntent.putExtra("NotificationID", idNotif);
        PendingIntent acceptPIntent;
        // The action request codes are offsets from the id: for idNotif 10 the content intent uses
        // 10, and Done, Delete and Pause use 11, 12 and 13.
        acceptPIntent = PendingIntent.getBroadcast(context, idNotif + 1,
                acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(R.drawable.icdone_v, "Done!", acceptPIntent);

        Intent denyIntent = new Intent(context, NotificationActionReceiver.class);
        denyIntent.setAction("Delete");
        denyIntent.putExtra("NotificationID", idNotif);
        denyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent denyPIntent = PendingIntent.getBroadcast(context, idNotif + 2,
                denyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(R.drawable.delete_o, "Delete", denyPIntent);

        Intent snoozeIntent = new Intent(context, NotificationActionReceiver.class);
        snoozeIntent.setAction("Pause");
        snoozeIntent.putExtra("NotificationID", idNotif);
        snoozeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent snoozePIntent = PendingIntent.getBroadcast(context, idNotif + 3,
                snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(R.drawable.ic_pause_t, "Pause", snoozePIntent);

        return builder.build();
    }

    /**
     * The task's job id must be empty or an integer string, because a non-empty value goes
     * to Integer.parseInt and then to cancelJob. The value of job.build().schedule() is written
     * back into that field and saved through TaskDao.updateTask.
     */
    public static void scheduleNotification(String name, String desc, Integer idNotif, String idToView, Long time, Context context) {
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putString("name", name);
        extras.putString("desc", desc);
        // These keys must match the ones onRunJob reads; note that idToView is stored under
        // "listID", not under its own name.
        extras.putInt("notificationId", idNotif);
        extras.putString("listID", idToView);

        TaskItem item = TaskDao.getTaskById(idNotif, context);
        // A previously scheduled job id is stored on the task; cancel it first
        if (!"".equals(item.getJobId())) {
            cancelJob(Integer.parseInt(item.getJobId()));
        }

        JobRequest.Builder job = new JobRequest.Builder(TAG);
        // setExact takes a delay from now, not a timestamp, so the absolute time is turned into
        // one. A time 90,000 ms ahead of the current clock gives a 90-second delay.
        job.setExact(time - Calendar.getInstance().getTimeInMillis());
        job.setExtras(extras);

        item.setJobId(String.valueOf(job.build().schedule()));
        TaskDao.updateTask(item, context);
        AnalyticsHelper.logAction("SCHEDULE_JOB", context);
    }

    /**
     * The preference value "none" selects the system default notification sound, not silence; any
     * other value is parsed as a URI.
     */
    private static Uri getNotificationSound(Context context) {
        AppPreferences prefs = new AppPreferences(context);
        String ringtone = prefs.getRingtone();
        Uri notification = Settings.System.DEFAULT_NOTIFICATION_URI;
        return !("none".equals(ringtone)) ? Uri.parse(ringtone) : notification;
    }

    /**
     * Cancels by the id that schedule() returned. scheduleNotification calls it first, so the job
     * already stored on the task does not fire alongside the new one.
     */
    public static void cancelJob(int jobId) {
        JobManager.instance().cancel(jobId);
    }

    /**
     * Missing extras fall back to empty strings and id 0. The notification id, the task lookup and
     * the button intents all use the same idNotif.
     */
    @Override
    protected Result onRunJob(Params params) {
        Context context = getContext();
        PersistableBundleCompat extras = params.getExtras();
        String name = extras.getString("name", "");
        String desc = extras.getString("desc", "");
        int idNotif = extras.getInt("notificationId", 0);
        String idToView = extras.getString("listID", "");

        Notification notification = buildNotification(name, desc, idNotif, idToView, context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the notification service is unavailable, nothing is posted and the task's reminder
        // fields are kept; the job still returns SUCCESS either way.
        if (manager != null) {
            manager.notify(idNotif, notification);
            // Clears the same four reminder fields that NotificationActionReceiver clears, so a
            // reminder that fired is no longer stored on the task even if no button is pressed.
            TaskItem item = TaskDao.getTaskById(idNotif, context);
            item.setReminderMillis("");
            item.setReminderTime("");
            item.setReminderDate("");
            item.setReminderOn("");
            TaskDao.updateTask(item, context);
            AnalyticsHelper.logAction("SHOW_NOTIFICATION", context);
        }
        return Result.SUCCESS;
    }
}
