/*
 * List row for a RecommendApp in the rv_iv_recommend_app layout, titled by app name and subtitled
 * by package name; it reports not enabled.
 */
package app.ui.item;

import com.lorrivex.sunflower.assistant.model.RecommendApp;

import me.app.xp.ad.hammer.R;

public class RecommendAppItem extends BaseItem {

  /**
   * No constructor sets this, so it must be assigned before getTitle or getSubtitle dereference
   * it.
   */
  public RecommendApp model;
  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_recommend_app;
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
    return false;
  }
}
