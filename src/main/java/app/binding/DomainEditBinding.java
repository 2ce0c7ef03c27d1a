package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.xp.model.HostSource;

import app.util.BindingUtil;
import me.app.xp.ad.hammer.R;

/**
 * The views of the blocked-domains screen: the domains to add, the group they go to ("appInfo")
 * and the block list's address ("domain", edited in place).
 */
public abstract class DomainEditBinding extends BaseBinding {
    public final EditText searchInput;
    public final Button addDomainButton;
    public final TextView hintText;
    public final EditText urlInput;
    public final Button importButton;
    private HostSource domainInfo;

    protected DomainEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        searchInput = root.findViewById(R.id.et_domains);
        addDomainButton = root.findViewById(R.id.btn_add_domain);
        hintText = root.findViewById(R.id.tv_pkg_change);
        urlInput = root.findViewById(R.id.et_url);
        importButton = root.findViewById(R.id.btn_import);
        BindingUtil.afterTextChanged(urlInput, text -> {
            if (domainInfo != null) {
                domainInfo.host = text;
            }
        });
    }

    public void setDomainInfo(HostSource source) {
        domainInfo = null;
        urlInput.setText(source.host);
        domainInfo = source;
    }

    /** The group the domains go to; none chosen yet shows the hint. */
    public void setAppInfo(AppInfo group) {
        hintText.setText(group == null || group.appName == null
                ? hintText.getContext().getString(R.string.wu_kong_host_domain_pkg_select) : group.appName);
    }
}
