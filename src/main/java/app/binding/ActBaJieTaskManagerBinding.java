/*
 * Resolves a package input, an add button and a list from the root in the constructor and exposes
 * them as final fields. No listener, adapter or text is set here, so reading the input, reacting
 * to the button and filling the list are all left to the code holding the binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import me.app.xp.ad.hammer.R;

/** The binding of layout act_ba_jie_task_manager: an app's skip tasks. */
public class ActBaJieTaskManagerBinding extends BaseBinding {
    public final EditText packageInput;
    public final Button addButton;
    public final RecyclerView recyclerView;

    public ActBaJieTaskManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        packageInput = root.findViewById(R.id.et_pkg);
        addButton = root.findViewById(R.id.btn_add_rule);
        recyclerView = root.findViewById(R.id.rv_apps);
    }
}
