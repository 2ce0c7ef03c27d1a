/*
 * List row that holds a DlgHookInfo for the rv_iv_dialog_hook layout; its title and subtitle are
 * empty strings, and it reports not enabled.
 */
package app.ui.item;

import com.lorrivex.sunflower.xp.model.DlgHookInfo;

import me.app.xp.ad.hammer.R;

public class DialogHookItem extends BaseItem {

  public DlgHookInfo model;
  public DialogHookItem(DlgHookInfo m) {
    this.model = m;
  }

  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_dialog_hook;
  }

  @Override
  public String getTitle() {
    return "";
  }

  @Override
  public String getSubtitle() {
    return "";
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
