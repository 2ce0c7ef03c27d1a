/*
 * Base for serializable list rows, each supplying a title, a subtitle and an enabled flag.
 */
package app.ui.item;

import app.ui.list.ListItem;

import java.io.Serializable;

public abstract class BaseItem  implements ListItem, Serializable {
  public abstract String getTitle();

  public abstract String getSubtitle();

  public abstract boolean isEnabled() ;
}
