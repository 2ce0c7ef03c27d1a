package recycler;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A line between the rows of a list (orientation 1: vertical). */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context, int orientation, boolean first, boolean last) {
        super(context, orientation);
    }
}
