/*
 * Looks up a TabLayout and a ViewPager from the inflated root once, in the constructor, and
 * exposes them as final fields to be linked by the holder. A lookup by an id that the layout lacks
 * leaves its field null.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import me.app.xp.ad.hammer.R;

/** The binding of layout act_ad_wars: tabs over pages. */
public class ActAdWarsBinding extends BaseBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public ActAdWarsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
