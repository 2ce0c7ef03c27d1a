package task;

import android.os.AsyncTask;

/**
 * Work off the main thread: {@link #onStart} runs first, {@link #doInBackground()} in the
 * background, then on the main thread {@link #onResult} gets its result, or {@link #onError} the
 * exception it (or onResult) threw, and {@link #onFinish} runs last either way. Progress it
 * publishes (a count) reaches onProgressUpdate on the main thread.
 */
public abstract class BackgroundTask<T> extends AsyncTask<Void, Long, T> {
    private Exception error;

    protected abstract T doInBackground() throws Exception;

    @Override
    protected final T doInBackground(Void... params) {
        try {
            return doInBackground();
        } catch (Exception e) {
            error = e;
            cancel(false);
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        onStart();
    }

    @Override
    protected void onPostExecute(T result) {
        try {
            onResult(result);
        } catch (Exception e) {
            onError(e);
        }
        onFinish();
    }

    @Override
    protected void onCancelled(T result) {
        if (error != null) {
            onError(error);
            onFinish();
        }
    }

    protected void onStart() {
    }

    protected void onResult(T result) throws Exception {
    }

    public void onError(Exception e) {
    }

    public void onFinish() {
    }
}
