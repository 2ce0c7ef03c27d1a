/*
 * Looks up a path input, a file and directory pair of radio buttons, a remark input and a save
 * button when constructed. No listener links the two radios here, so whether checking one clears
 * the other depends on their being in one RadioGroup in the layout. Reading the chosen kind and
 * the text back is the holder's job.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;

import me.app.xp.ad.hammer.R;

/** The binding of layout act_dir_rule: one replace rule of an app. */
public class ActDirRuleBinding extends BaseBinding {
    public final EditText pathInput;
    public final RadioButton fileRadio;
    public final RadioButton dirRadio;
    public final EditText remarkInput;
    public final Button saveButton;

    public ActDirRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        pathInput = root.findViewById(R.id.et_path);
        fileRadio = root.findViewById(R.id.rb_file);
        dirRadio = root.findViewById(R.id.rb_dir);
        remarkInput = root.findViewById(R.id.et_remark);
        saveButton = root.findViewById(R.id.btn_save);
    }
}
