/*
 * List row for an AppRule whose constructor writes the enable state into both the model and an
 * observable; isEnabled reads the model field, not the observable.
 */
package app.ui.item;

import androidx.databinding.ObservableBoolean;

import com.lorrivex.sunflower.assistant.model.AppRule;

import me.app.xp.ad.hammer.R;

public class WuKongShareItem extends BaseItem {

  public AppRule model;
  public ObservableBoolean enabled;
  public WuKongShareItem(AppRule m, boolean enable) {
    model = m;
    // Mutates the shared AppRule, so the model itself carries the enable state.
    model.isEnable = enable;

    enabled = new ObservableBoolean(enable);
  }

  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_wu_kong_share_app;
  }

  @Override
  public String getTitle() {
    return model.n;
  }

  @Override
  public String getSubtitle() {
    return model.p;
  }

  @Override
  public boolean isEnabled() {
    return model.isEnable;
  }
}
