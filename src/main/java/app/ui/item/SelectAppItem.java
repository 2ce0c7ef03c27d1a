/*
 * Selectable list row for an AppInfo. Both constructors write the enable state into the shared
 * model and into an observable. isEnabled reads the observable, so toggling it changes the
 * reported state while the model field keeps its constructor value.
 */
package app.ui.item;

import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.wars.model.AppInfo;

import me.app.xp.ad.hammer.R;

public class SelectAppItem extends BaseItem {

  public AppInfo model;
  public ObservableBoolean enabled;
  /**
   * Check state of the row; it is false unless the three-argument constructor sets it.
   */
  public boolean checked = false;
  public SelectAppItem(AppInfo model, boolean enable) {
    this.model = model;
    // Mutates the caller's AppInfo, so anything else holding it sees this value.
    model.isEnable = enable;
    enabled = new ObservableBoolean(enable);
  }

  public SelectAppItem(AppInfo model, boolean enable, boolean checked) {
    this.model = model;
    model.isEnable = enable;
    enabled = new ObservableBoolean(enable);
    this.checked = checked;
  }

  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_select_app;
  }

  @Override
  public String getTitle() {
    return model.appName;
  }

  @Override
  public String getSubtitle() {
    return model.packageName;
  }

  @Override
  public boolean isEnabled() {
    return enabled.get();
  }
}
