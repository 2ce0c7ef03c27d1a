package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Makes fragments with their arguments. */
public class FragmentUtils {

    public static Fragment newFragment(Class<? extends Fragment> type, Bundle args) {
        try {
            Fragment fragment = type.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    /** Runs a loader for a screen; its result is dropped when the screen is gone. */
    public static class TaskExecutor<P, R> extends android.os.AsyncTask<P, Void, R> {
        private final android.app.Activity activity;
        private final loader.AsyncLoader<P, R> loader;

        public TaskExecutor(android.app.Activity activity, loader.AsyncLoader<P, R> loader) {
            this.activity = activity;
            this.loader = loader;
        }

        @Override
        @SafeVarargs
        protected final R doInBackground(P... params) {
            return loader.doInBackground(params);
        }

        @Override
        protected void onPostExecute(R result) {
            if (activity != null && !activity.isFinishing()) {
                loader.onPostExecute(result);
            }
        }
    }
}
