/*
 * Resolves the backup screen's text views and list, and shows the configured server in setConfig.
 * When isConfigured is true, the line joins account, " @ " and url, so account "me" with url
 * "dav-host" reads "me @ dav-host". Otherwise the line is emptied, so a server shown by an earlier
 * call does not stay on screen. config must not be null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import me.app.xp.ad.hammer.R;
import webdavcfg.WebDavConfig;

/** The binding of layout act_web_dav_backup: shows the server of the "config" variable. */
public class ActWebDavBackupBinding extends BaseBinding {
    public final TextView tvBackup;
    public final TextView tvHelp;
    public final TextView tvRecovery;
    public final TextView tvRecordCount;
    public final TextView webDavConfig;
    public final RecyclerView recyclerView;

    public ActWebDavBackupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvBackup = root.findViewById(R.id.tv_backup);
        tvHelp = root.findViewById(R.id.tv_help);
        tvRecovery = root.findViewById(R.id.tv_recovery);
        tvRecordCount = root.findViewById(R.id.tv_record_count);
        webDavConfig = root.findViewById(R.id.web_dav_config);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public void setConfig(WebDavConfig config) {
        webDavConfig.setText(config.isConfigured() ? config.account + " @ " + config.url : "");
    }
}
