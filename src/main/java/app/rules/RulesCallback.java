package app.rules;

import task.BackgroundTask;

/** The outcome of a rule job; task is null when the job did not start. */
public interface RulesCallback {
    void onResult(BackgroundTask task, boolean success, String message);
}
