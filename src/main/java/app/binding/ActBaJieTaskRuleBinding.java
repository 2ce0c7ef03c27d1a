/*
 * Looks up three text inputs (package, activity and text) and a save button once, in the
 * constructor. Nothing here copies values into the inputs or reads them back, so filling them from
 * a task and collecting them on save is the holder's job.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import me.app.xp.ad.hammer.R;

/** The binding of layout act_ba_jie_task_rule: one skip task of an app. */
public class ActBaJieTaskRuleBinding extends BaseBinding {
    public final EditText packageInput;
    public final EditText activityInput;
    public final EditText textInput;
    public final Button saveButton;

    public ActBaJieTaskRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        packageInput = root.findViewById(R.id.et_pkg);
        activityInput = root.findViewById(R.id.et_act);
        textInput = root.findViewById(R.id.et_text);
        saveButton = root.findViewById(R.id.btn_save);
    }
}
