package app.task.state;

/** Whether a screen is loading its content. */
public enum LoadState {
    LOADING, DONE
}
