/*
 * Clears the static state of SessionLock and the job library, makes jobs run inline, then lets
 * MainApp start against the cleared state.
 */
package be.ralmero.task.assistant;

import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;

import java.lang.reflect.Field;
import java.util.concurrent.AbstractExecutorService;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.lock.SessionLock;
import be.ralmero.task.assistant.notifications.MainApp;

/**
 * The app's Application for tests: JobManager and SessionLock keep static state that would outlive
 * each test's Application, so the JobManager and the schedulers it caches are dropped before
 * MainApp creates it again, jobs run inline, and each test starts with a new, locked session.
 */
public class TestApp extends MainApp {

    @Override
    public void onCreate() {
        // The old timer is cancelled before it is dropped, so it cannot fire into a later test.
        if (SessionLock.lockTimer != null) {
            SessionLock.lockTimer.cancel();
        }
        SessionLock.lockTimer = null;
        SessionLock.locked = null;
        try {
            // Clearing JobManager's private static instance by reflection lets super.onCreate
            // create a new one for this Application.
            Field instance = JobManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Each JobApi also drops its cached proxy, which could still hold the earlier Application.
        for (JobApi api : JobApi.values()) {
            api.invalidateCachedProxy();
        }
        JobConfig.setExecutorService(new AbstractExecutorService() {
            // Commands run on the caller's thread, so a scheduled job finishes before the
            // scheduling call returns.
            public void execute(Runnable command) { command.run(); }
            public void shutdown() { }
            public List<Runnable> shutdownNow() { return null; }
            public boolean isShutdown() { return false; }
            public boolean isTerminated() { return false; }
            public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
        });
        // MainApp's setup runs last, after the reset.
        super.onCreate();
    }
}
