/*
 * List row for an AppInfo in the rv_iv_local_app layout, showing app name and package name.
 */
package app.ui.item;

import com.ixbevan.star.wars.model.AppInfo;

import me.app.xp.ad.hammer.R;

public class LocalAppItem extends BaseItem {

  public AppInfo model;
  public LocalAppItem(AppInfo model) {
    this.model = model;
  }

  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_local_app;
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
    // Read from the shared model, so a change made elsewhere shows on the next call.
    return model.isEnable;
  }
}
