package scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A scroll listener of a linear list that also tells whether the list's screen is at its top. */
public abstract class LinearScrollListener extends RecyclerView.OnScrollListener {
    protected final LinearLayoutManager layoutManager;

    public LinearScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract boolean isAtTop();

    public abstract void onScrolled(int dx, int dy);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        onScrolled(dx, dy);
    }
}
