/*
 * Runs queued Task objects one after another on the IntentService worker thread, retrying each up
 * to its own attempt limit. enqueue adds to a static queue shared by all instances and starts the
 * service only while isRunning is false. onCreate and onDestroy set that flag, and onHandleIntent
 * drains the queue until it is empty.
 */
package com.lorrivex.sunflower.none.ui;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.service.Task;

/**
 * 封装系统的 IntentService，依次执行后台队列中的任务
 */
public class TaskIntentService extends IntentService {

    /**
     * Vector synchronizes add, get and remove, since enqueue runs on the caller's thread while the
     * worker removes items.
     */
    private static final List<Task> pendingTasks = new Vector<>();
    private static AtomicBoolean isRunning = new AtomicBoolean(false);

    public TaskIntentService() {
        super("TaskIntentService");
    }

    public static void enqueue(Context ctx, Task task) {
        if (ctx == null || task == null) return;
        pendingTasks.add(task);
        // A task added while the worker runs needs no new start, because the loop checks the queue
        // size on every pass.
        if (!isRunning.get())
            ctx.startService(new Intent(ctx, TaskIntentService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning.set(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning.set(false);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        while (pendingTasks.size() > 0) {
            if (isRunning.get()) {
                Task task = pendingTasks.get(0);
                if (task != null) {
                    // A task is tried until run returns true or the limit is reached, then removed
                    // either way; with a limit of 3 and results false, false, true, run is called
                    // three times, and a limit of 0 or less removes it without running.
                    int maxAttempts = task.getMaxAttempts();
                    for (int i = 0; i < maxAttempts; i++) {
                        if (task.run()) break;
                    }
                    pendingTasks.remove(task);
                }
            } else {
                // When the flag is off, pending tasks are dropped instead of run, which ends the
                // loop.
                pendingTasks.clear();
            }
        }
    }
}
