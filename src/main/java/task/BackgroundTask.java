package task;

import android.os.AsyncTask;

/**
 * Work off the main thread: {@link #doInBackground()} runs in the background, then
 * {@link #onPostExecute} gets its result on the main thread, or {@link #onError} the exception it
 * threw.
 */
public abstract class BackgroundTask<T> extends AsyncTask<Void, Void, T> {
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
    protected void onCancelled(T result) {
        if (error != null) {
            onError(error);
        }
    }

    public void onError(Exception e) {
    }
}
