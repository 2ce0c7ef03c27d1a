package me.app.xp.ad.hammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.robolectric.RuntimeEnvironment;

import com.ixbevan.star.wars.DataBinderMapperImpl;
import com.lorrivex.sunflower.xp.model.ViewHookInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.HiddenViewBindingImpl;
import app.binding.RvIvAppBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void boundLayoutGetsItsBindingClass() {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.rv_iv_app, null, false);
        assertTrue(binding instanceof RvIvAppBinding);
        assertEquals(R.layout.act_home, new DataBinderMapperImpl().getLayoutId("layout/act_home_0"));
        assertEquals("viewModel", new DataBinderMapperImpl().convertBrIdToString(42));
    }

    @Test
    public void rootOfAnotherLayoutIsRefused() {
        View view = new LinearLayout(context);
        view.setTag("layout/act_home_0");
        try {
            new DataBinderMapperImpl().getDataBinder(null, view, R.layout.rv_iv_app);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("rv_iv_app"));
        }
        view.setTag(null);
        try {
            new DataBinderMapperImpl().getDataBinder(null, view, R.layout.rv_iv_app);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
        assertNull(new DataBinderMapperImpl().getDataBinder(null, view, R.string.app_name));
    }

    @Test
    public void hideViewFormShowsAndEditsItsRule() {
        HiddenViewBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.act_wu_kong_hide_views_edit, null, false);
        ViewHookInfo rule = new ViewHookInfo();
        rule.v = "android.widget.ImageView";
        rule.cl = 2;
        binding.setHookInfo(rule);
        binding.executePendingBindings();
        assertEquals("android.widget.ImageView", binding.vText.getText().toString());
        assertEquals("2", binding.clText.getText().toString());
        binding.tText.setText("广告");
        assertEquals("广告", rule.t);

        binding.parentRadio.setChecked(true);
        binding.executePendingBindings();
        assertTrue(visible(binding.clText));
        assertFalse(visible(binding.plText));
    }

    private static boolean visible(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }
}
