package be.ralmero.task.assistant;

import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;

import java.lang.reflect.Field;
import java.util.concurrent.AbstractExecutorService;
import java.util.List;
import java.util.concurrent.TimeUnit;

import be.ralmero.task.assistant.notifications.MainApp;

/**
 * The app's Application for tests: JobManager is a static singleton that would outlive each
 * test's Application, so it and the schedulers it caches are dropped before MainApp creates it
 * again; jobs run inline.
 */
public class TestApp extends MainApp {

    @Override
    public void onCreate() {
        try {
            Field instance = JobManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (JobApi api : JobApi.values()) {
            api.invalidateCachedProxy();
        }
        JobConfig.setExecutorService(new AbstractExecutorService() {
            public void execute(Runnable command) { command.run(); }
            public void shutdown() { }
            public List<Runnable> shutdownNow() { return null; }
            public boolean isShutdown() { return false; }
            public boolean isTerminated() { return false; }
            public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
        });
        super.onCreate();
    }
}
