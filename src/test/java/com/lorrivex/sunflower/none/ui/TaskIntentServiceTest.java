/*
 * Checks that TaskIntentService.enqueue starts the service, and that one onHandleIntent call runs
 * every queued task in enqueue order. A failing task is repeated until it succeeds or reaches its
 * attempt limit.
 */
package com.lorrivex.sunflower.none.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.service.Task;

@RunWith(RobolectricTestRunner.class)
public class TaskIntentServiceTest {

    /**
     * Returns a task that logs its name on each run and fails its first few runs, as many as
     * failures. run returns true once the run count exceeds failures.
     */
    private static Task task(List<String> log, String name, int failures, int maxAttempts) {
        return new Task() {
            int runs;

            @Override public boolean run() {
                log.add(name);
                return ++runs > failures;
            }

            @Override public int getMaxAttempts() {
                return maxAttempts;
            }
        };
    }

    @Test
    public void runsEnqueuedTasksInOrderRetryingFailures() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> log = new ArrayList<>();
        TaskIntentService.enqueue(app, task(log, "a", 2, 3));
        TaskIntentService.enqueue(app, task(log, "b", 5, 2));
        TaskIntentService.enqueue(app, task(log, "c", 0, 1));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TaskIntentService.class.getName(), started.getComponent().getClassName());

        TaskIntentService service = Robolectric.buildService(TaskIntentService.class, started).create().get();
        service.onHandleIntent(started);
        // Task a fails twice and succeeds on the third of its three attempts. Task b fails both of
        // its two attempts and is dropped. Task c succeeds at once. The log is therefore a, a, a,
        // b, b, c.
        assertEquals("[a, a, a, b, b, c]", log.toString());
    }
}
