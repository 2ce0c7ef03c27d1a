/*
 * Builds a RecyclerView with RuleAdapter inside a plain activity and lays it out at a fixed size
 * so the rows get bound. The touch callbacks are then called directly, without ItemTouchHelper or
 * real touch events. SwipeCallback hands dismissals and moves to an ItemActionListener.
 * RuleItemTouchCallback reports selection, moves and clearing to its own listener and allows
 * vertical drag only.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.assistant.model.AppStatistic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.RuleItemTouchCallback;
import app.ui.adapter.RuleAdapter;
import app.ui.binding.ItemActionListener;
import app.ui.binding.SwipeCallback;
import app.ui.item.BaseItem;
import app.ui.item.StatisticItem;
import app.ui.item.TextItem;

/** A list built with the app's adapter, swiped and dragged. */
@RunWith(RobolectricTestRunner.class)
public class ListGesturesTest {

    private RecyclerView list(List<BaseItem> items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is applied to the activity before the list and its rows are created from
        // it.
        activity.setTheme(me.app.xp.ad.hammer.R.style.AppTheme);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RuleAdapter<>(items));
        // Measuring and laying out at 720×1280 creates the rows. Without it the list has no
        // children and findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void swipeAndDragReachTheListener() {
        List<BaseItem> items = new ArrayList<>();
        items.add(new TextItem("com.a/Main"));
        items.add(new TextItem("com.a/Splash"));
        AppStatistic stat = new AppStatistic();
        stat.appName = "应用";
        items.add(new StatisticItem(stat));
        RecyclerView list = list(items);
        // One row per item; the statistic row shows the app name in tv_title.
        assertEquals(3, list.getChildCount());
        assertEquals("应用", ((android.widget.TextView) list.getChildAt(2).findViewById(me.app.xp.ad.hammer.R.id.tv_title)).getText().toString());

        List<String> events = new ArrayList<>();
        SwipeCallback swipe = new SwipeCallback(new ItemActionListener() {
            @Override public void onItemDismiss(int position) {
                events.add("dismiss " + position);
            }

            @Override public boolean onItemMove(int from, int to) {
                events.add("move " + from + ">" + to);
                return true;
            }
        });
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // A swipe on the row at position 0 is passed on as a dismiss of position 0.
        swipe.onSwiped(first, ItemTouchHelper.END);
        // The move onto row 1 is recorded as 0>1. The next move, onto the statistic row at 2,
        // leaves no event.
        swipe.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        swipe.onMove(list, first, list.findViewHolderForAdapterPosition(2));
        assertEquals("[dismiss 0, move 0>1]", events.toString());
        assertTrue(swipe.isItemViewSwipeEnabled());

        List<String> drags = new ArrayList<>();
        RuleItemTouchCallback drag = new RuleItemTouchCallback(new RuleItemTouchCallback.Listener() {
            @Override public void onSelected(RecyclerView.ViewHolder source) {
                drags.add("selected");
            }

            @Override public void onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                drags.add("move " + source.getBindingAdapterPosition() + ">" + target.getBindingAdapterPosition());
            }

            @Override public void onCleared(RecyclerView.ViewHolder current) {
                drags.add("cleared");
            }
        });
        // Selecting for drag, moving onto row 1 and clearing reach the listener in that order,
        // with binding positions 0 and 1.
        drag.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        drag.clearView(list, first);
        assertEquals("[selected, move 0>1, cleared]", drags.toString());
        assertFalse(drag.isItemViewSwipeEnabled());
        // Up and down drag flags with no swipe flags, matching swipe being off.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0), drag.getMovementFlags(list, first));
    }
}
