package loader;

/** Background work of a screen: load in the background, then show on the main thread. */
public abstract class AsyncLoader<P, R> {

    public abstract R doInBackground(P... params);

    public abstract void onPostExecute(R result);
}
