package app.rules;

/** Work that {@link DbManager#runInTransaction} runs in one transaction. */
public interface DbTask<T> {
    T run();
}
