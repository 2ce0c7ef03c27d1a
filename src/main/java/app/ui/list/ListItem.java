package app.ui.list;

/** A row of a list: the layout that shows it. */
public interface ListItem {
    int getLayoutId();
}
