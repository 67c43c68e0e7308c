/*
 * Maps a job tag to a fresh Job for the job library; only TaskNotificationJob.TAG is recognised,
 * and any other tag returns null.
 */
package be.ralmero.task.assistant.notifications;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class TaskJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        Job job = null;
        switch (tag) {
            case TaskNotificationJob.TAG:
                job = new TaskNotificationJob();
                break;
        }

        return job;
    }
}
