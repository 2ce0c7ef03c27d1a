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
}
