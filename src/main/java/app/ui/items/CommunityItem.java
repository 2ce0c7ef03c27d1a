/*
 * Shows a UrlSource's title and url in the rv_vm_community layout. community must be set before
 * binding. isEnabled always returns false for these entries.
 */
package app.ui.items;

import com.ixbevan.star.wars.model.UrlSource;

import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class CommunityItem extends BaseItem {
    public UrlSource community;

    @Override
    public int getLayoutId() {
        return R.layout.rv_vm_community;
    }

    @Override
    public String getTitle() {
        return community.title;
    }

    @Override
    public String getSubtitle() {
        return community.url;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
