/*
 * List row wrapping an AppSummary for the rv_iv_app_cmp layout, titled by name and subtitled by
 * full name, with an observable enabled flag, an index and a selection flag.
 */
package app.ui.item;

import androidx.databinding.ObservableBoolean;

import com.lorrivex.sunflower.assistant.model.AppSummary;

import me.app.xp.ad.hammer.R;

public class AppCmpItem extends BaseItem {

  public AppSummary model;
  /**
   * Observable, so bound views refresh on change; it starts false when the no-argument constructor
   * is used.
   */
  public ObservableBoolean enabled = new ObservableBoolean();
  public int index = 0;
  public boolean selected;

  public AppCmpItem() {
  }

  public AppCmpItem(AppSummary m, boolean enable) {
    model = m;
    enabled.set(enable);
  }

  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_app_cmp;
  }

  @Override
  public String getTitle() {
    return model.name;
  }

  @Override
  public String getSubtitle() {
    return model.fullName;
  }

  @Override
  public boolean isEnabled() {
    // Reports false whatever the enabled observable holds.
    return false;
  }
}
