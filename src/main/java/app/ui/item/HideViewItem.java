/*
 * List row for a ViewHookInfo, titled by its v field and subtitled by its p field, with an
 * observable enabled flag seeded from the model.
 */
package app.ui.item;

import androidx.databinding.ObservableBoolean;

import com.lorrivex.sunflower.xp.model.ViewHookInfo;

import me.app.xp.ad.hammer.R;

public class HideViewItem extends BaseItem {

  public ViewHookInfo model;
  public ObservableBoolean enabled;

  public HideViewItem(ViewHookInfo m) {
    this.model = m;
    // The value is copied once, so later changes to model.s do not reach this observable, nor the
    // reverse.
    enabled = new ObservableBoolean(model.s);
  }

  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_hide_view;
  }

  @Override
  public String getTitle() {
    return model.v;
  }

  @Override
  public String getSubtitle() {
    return model.p;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
