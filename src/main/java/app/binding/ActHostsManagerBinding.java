/*
 * Resolves the hosts screen's views into final fields in the constructor and renders the title
 * from two observable counts. Each setter stores its ObservableInt, registers it with
 * updateRegistration under its own slot (0 for the total, 1 for the enabled count) and then calls
 * rebind. executeBindings formats the title from both counts, but only once both setters have run;
 * until then the title keeps whatever text the layout gave it. The views are assigned to typed
 * fields, so an id whose view has another class fails with a ClassCastException at construction.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;

import in.srain.cube.views.ptr.PtrFrameLayout;
import me.app.xp.ad.hammer.R;

/**
 * The binding of layout act_hosts_manager: the counts (tv_local_host_cnt), the tip with the
 * system hosts, the systemless switch, and the screen's buttons under the names the screen uses.
 */
public class ActHostsManagerBinding extends BaseBinding {
    public final TextView titleView;
    public final View saveButton;
    /**
     * Field names do not match their ids: for example, viewIdContainer holds ll_local_host_mng and
     * helpButton holds btn_git_hub. Go by the id, not the name, when changing the layout or the
     * screen.
     */
    public final View viewIdContainer;
    public final View settingsContainer;
    public final View adContainer;
    public final View viewTypeContainer;
    public final View widgetViewButton;
    public final View helpButton;
    public final View viewPointButton;
    public final View coordinatesButton;
    public final View viewTextButton;
    public final View advertButton;
    public final View viewIdButton;
    public final View statusView;
    public final LinearLayout widgetContainer;
    public final PtrFrameLayout pullRefreshLayout;
    public final TextView tipView;
    public final CheckBox autoClickCheckBox;
    /**
     * Both counts stay null until their setters run, and executeBindings leaves the title alone
     * while either of them is null.
     */
    private ObservableInt total;
    private ObservableInt enabled;

    public ActHostsManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        titleView = root.findViewById(R.id.tv_local_host_cnt);
        saveButton = root.findViewById(R.id.btn_apply);
        viewIdContainer = root.findViewById(R.id.ll_local_host_mng);
        settingsContainer = root.findViewById(R.id.ll_third_party_host);
        adContainer = root.findViewById(R.id.ll_local_whitelist_host_mng);
        viewTypeContainer = root.findViewById(R.id.ll_system_less);
        widgetViewButton = root.findViewById(R.id.btn_manager);
        helpButton = root.findViewById(R.id.btn_git_hub);
        viewPointButton = root.findViewById(R.id.btn_third_party_manager);
        coordinatesButton = root.findViewById(R.id.btn_whitelist_manager);
        viewTextButton = root.findViewById(R.id.btn_system_hosts);
        advertButton = root.findViewById(R.id.btn_recovery);
        viewIdButton = root.findViewById(R.id.btn_reboot);
        statusView = root.findViewById(R.id.tv_web_server);
        widgetContainer = root.findViewById(R.id.ll_hosts);
        pullRefreshLayout = root.findViewById(R.id.material_style_ptr_frame);
        tipView = root.findViewById(R.id.tv_tip);
        autoClickCheckBox = root.findViewById(R.id.cb_system_less);
    }

    /** The total count that the title shows, and follows. */
    public void setSkipState(ObservableInt total) {
        this.total = total;
        // Slot 0 belongs to the total and slot 1 to the enabled count. A second call to this
        // setter with a new observable reuses slot 0, so the two setters must keep distinct ids.
        updateRegistration(0, total);
        rebind();
    }

    /** The enabled count that the title shows, and follows. */
    public void setBackState(ObservableInt enabled) {
        this.enabled = enabled;
        updateRegistration(1, enabled);
        rebind();
    }

    @Override
    protected void executeBindings() {
        // The base class's bindings run before the title is formatted.
        super.executeBindings();
        // The format string needs both values in order, total first and then enabled. For example,
        // a total of 120 and 95 enabled are passed as (120, 95). If only one count is set, the
        // title is left unchanged.
        if (total != null && enabled != null) {
            titleView.setText(getRoot().getContext().getString(R.string.wu_kong_host_record, total.get(), enabled.get()));
        }
    }
}
