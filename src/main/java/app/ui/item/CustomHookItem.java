/*
 * List row for a CustomHookInfo, titled by its cn field and subtitled by its mn field, with an
 * observable enabled flag seeded from the model.
 */
package app.ui.item;

import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.wars.model.CustomHookInfo;

import me.app.xp.ad.hammer.R;

public class CustomHookItem extends BaseItem {

  public CustomHookInfo model;
  public ObservableBoolean enabled;

  public CustomHookItem(CustomHookInfo m) {
    this.model = m;
    // The value is copied once, so later changes to model.s do not reach this observable, nor the
    // reverse.
    enabled = new ObservableBoolean(model.s);
  }

  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_custom_hook_view;
  }

  @Override
  public String getTitle() {
    return model.cn;
  }

  @Override
  public String getSubtitle() {
    return model.mn;
  }

  @Override
  public boolean isEnabled() {
    // Reports false whatever the observable holds.
    return false;
  }
}
