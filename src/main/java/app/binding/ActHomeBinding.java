/*
 * Finds the tab content frame, the home page view, the home entry container and the tab bar
 * RadioGroup in the constructor and keeps them as plain final references. Nothing here reacts to
 * tab changes or fills the entry container; the holder of the binding does both.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;

import me.app.xp.ad.hammer.R;

/** The binding of layout act_home: the page area, the home entries and the tab bar. */
public class ActHomeBinding extends BaseBinding {
    public final FrameLayout tabContent;
    public final View homePage;
    public final LinearLayout homeEntries;
    public final RadioGroup tabBar;

    public ActHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tabContent = root.findViewById(R.id.tab_content);
        homePage = root.findViewById(R.id.home_page);
        homeEntries = root.findViewById(R.id.home_entries);
        tabBar = root.findViewById(R.id.tab_bar);
    }
}
