/*
 * List row built from one text string and an integer type code. The text serves as its title.
 * getName can take the part after a single slash, and getViewInfo can turn a view_info JSON suffix
 * into a compact summary. The isType predicates compare the code against fixed values.
 */
package app.ui.item;

import android.text.TextUtils;

import com.lorrivex.sunflower.assistant.model.ViewInfo;

import strings.StringUtils;
import app.util.JsonUtil;

import me.app.xp.ad.hammer.R;

public class TextItem extends BaseItem {

  public String text;

  /**
   * Stays 0 with the one-argument constructor, so none of the isType predicates match.
   */
  public int type;

  public TextItem(String string) {
    text = string;
  }

  public TextItem(String string, int type) {
    text = string;
    this.type = type;
  }

  @Override
  public int getLayoutId() {
    return R.layout.rv_iv_act_name;
  }

  @Override
  public String getTitle() {
    return text;
  }

  @Override
  public String getSubtitle() {
    return "";
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  public String getName() {
    // If splitting on "/" yields exactly two parts, the second is returned, so "pkg/.Main" gives
    // ".Main"; a null result or any other count returns the whole text.
    String[] parts = StringUtils.split(text, "/");
    if (parts != null && parts.length == 2) {
      return parts[1];
    }
    return text;
  }

  // Turns the JSON after "view_info=" into a short summary; otherwise returns the text unchanged.
  public String getViewInfo() {
    if (StringUtils.contains(text, "view_info=")) {
      // Needs exactly two parts, so a second marker in the text leaves viewInfo null and the text
      // is returned unchanged; "x view_info={...}" yields the JSON as parts[1].
      String[] parts = text.split("view_info=");
      ViewInfo viewInfo = null;
      if (parts.length == 2) {
        viewInfo = JsonUtil.fromJson(parts[1], ViewInfo.class);
      }
      if (viewInfo != null) {
        StringBuilder template = new StringBuilder();
        template.append("{");
        // The result looks like {"view"="Button","w"=100,"h"=40}; text and viewId are appended
        // only when they are non-empty.
        template.append("\"view\"=\"").append(viewInfo.v).append("\"");
        template.append(",\"w\"=").append(viewInfo.w);
        template.append(",\"h\"=").append(viewInfo.h);
        if (!TextUtils.isEmpty(viewInfo.text)) {
          template.append(",\"text\"=\"").append(viewInfo.text).append("\"");
        }
        if (!TextUtils.isEmpty(viewInfo.id)) {
          template.append(",\"viewId\"=\"").append(viewInfo.id).append("\"");
        }
        template.append("}");
        return template.toString();
      }
    }
    return text;
  }

  public boolean isTypeHook() {
    return type == 68;
  }

  public boolean isTypeWindow() {
    return type == 66;
  }

  public boolean isTypeDelay() {
    return type == 10;
  }

  public boolean isTypeSelf() {
    return type == 2;
  }

  public boolean isTypeDefault() {
    return type == 1;
  }

}
