/*
 * List row for an AppInfo in the rv_iv_ifw_app layout, titled by app name and subtitled by package
 * name, with its enabled state read from the model on each call.
 */
package app.ui.item;

import com.ixbevan.star.wars.model.AppInfo;

import me.app.xp.ad.hammer.R;

public class IfwAppItem extends BaseItem {

  public AppInfo model;
  /**
   * Caller-supplied position; it stays 0 when the one-argument constructor is used.
   */
  public int position = 0;

  public IfwAppItem(AppInfo model) {
    this.model = model;
  }

  public IfwAppItem(AppInfo model, int position) {
    this.model = model;
    this.position = position;
  }

  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_ifw_app;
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
    return model.isEnable;
  }
}
