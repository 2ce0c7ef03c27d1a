package scroll;

/** Hears a list scroll and asks for more rows at its end. */
public interface RecyclerViewListener {
    void onScrolled(int dx, int dy);

    void onLoadMore();
}
