/*
 * List row for an AppStatistic in the rv_iv_statistic layout, titled by app name and subtitled by
 * package name; it reports not enabled.
 */
package app.ui.item;

import com.lorrivex.sunflower.assistant.model.AppStatistic;

import me.app.xp.ad.hammer.R;

public class StatisticItem  extends BaseItem {

  public AppStatistic model;
  public StatisticItem(AppStatistic m) {
    this.model = m;
  }

  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_statistic;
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
