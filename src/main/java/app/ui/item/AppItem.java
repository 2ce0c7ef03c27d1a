/*
 * List row for an AppEntry whose constructor writes the enable state into both the model and an
 * observable; isEnabled reads the model field, not the observable.
 */
package app.ui.item;

import androidx.databinding.ObservableBoolean;

import com.lorrivex.sunflower.assistant.model.AppEntry;

import me.app.xp.ad.hammer.R;

public class AppItem extends BaseItem {
  public AppEntry model;
  public ObservableBoolean enabled;

  public AppItem(AppEntry m, boolean enable) {
    model = m;

    // Mutates the shared AppEntry, so anything else holding this model sees the new state.
    model.isEnable = enable;
    enabled = new ObservableBoolean(enable);
  }

  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_app;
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
