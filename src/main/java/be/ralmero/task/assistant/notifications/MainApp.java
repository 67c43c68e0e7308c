/*
 * Registers a TaskJobCreator with a JobManager created at application start, so the job library
 * can build scheduled jobs from their tag.
 */
package be.ralmero.task.assistant.notifications;

import android.app.Application;

import com.evernote.android.job.JobManager;

public class MainApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        JobManager.create(this).addJobCreator(new TaskJobCreator());
    }
}
