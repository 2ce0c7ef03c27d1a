package app.service;

/** A job for TaskIntentService: run() is retried until it succeeds, at most getMaxAttempts() times. */
public interface Task {
    boolean run();

    int getMaxAttempts();
}
