/*
 * Resolves the account tab's entry views in the constructor and fills three private text views
 * through its setters. setUserInfo counts an account as signed in only when its e-mail is
 * non-empty. In that case it shows the username and e-mail; otherwise it shows the not-logged-in
 * string and a blank e-mail. setIsActivated shows the activation text at once and again whenever
 * the ObservableBoolean reports a change.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import me.app.xp.ad.hammer.R;
import user.account.UserInfo;

/** The binding of layout act_my: the account card, the activation state and the tab's entries. */
public class ActMyBinding extends BaseBinding {
    public final View appActiveContainer;
    public final View appHelp;
    public final View appPermission;
    public final View appSetting;
    public final View appSubscribe;
    public final View deviceList;
    public final View latestVerCheck;
    public final View userInfo;
    public final View rulesWebDavBackup;
    /**
     * Left public, unlike the three private text views below, which only this class's setters
     * write.
     */
    public final TextView tvActiveInfo;
    private final TextView tvUserName;
    private final TextView tvUserEmail;
    private final TextView tvActiveState;

    public ActMyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        appActiveContainer = root.findViewById(R.id.app_active_container);
        appHelp = root.findViewById(R.id.app_help);
        appPermission = root.findViewById(R.id.app_permission);
        appSetting = root.findViewById(R.id.app_setting);
        appSubscribe = root.findViewById(R.id.app_subscribe);
        deviceList = root.findViewById(R.id.device_list);
        latestVerCheck = root.findViewById(R.id.latest_ver_check);
        userInfo = root.findViewById(R.id.user_info);
        rulesWebDavBackup = root.findViewById(R.id.rules_web_dav_backup);
        tvActiveInfo = root.findViewById(R.id.tv_active_info);
        tvUserName = root.findViewById(R.id.tv_user_name);
        tvUserEmail = root.findViewById(R.id.tv_user_email);
        tvActiveState = root.findViewById(R.id.tv_active_state);
    }

    public void setUserInfo(UserInfo info) {
        // Sign-in is judged by the e-mail alone, so a username without an e-mail still shows as
        // not logged in. info itself must not be null.
        boolean signedIn = info.email != null && !info.email.isEmpty();
        tvUserName.setText(signedIn ? info.username : getRoot().getContext().getString(R.string.user_not_login));
        tvUserEmail.setText(signedIn ? info.email : "");
    }

    /** Shows the state and follows its changes. */
    public void setIsActivated(ObservableBoolean activated) {
        // One runnable serves both the first display and every later change, so the two paths
        // always show the same text.
        Runnable show = () -> tvActiveState.setText(activated.get() ? R.string.user_activated : R.string.user_not_activated);
        show.run();
        // The callback reruns show on any property change of activated, whatever the property id.
        // Each call adds one more callback to the observable it is given.
        activated.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                show.run();
            }
        });
    }

    public void setIconStatus(ObservableInt iconStatus) {
    }
}
