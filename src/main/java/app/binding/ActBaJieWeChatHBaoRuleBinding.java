/*
 * Adds nothing to BaseBinding: no view fields, setters or binding steps are declared for this
 * layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout act_ba_jie_we_chat_h_bao_rule. */
public class ActBaJieWeChatHBaoRuleBinding extends BaseBinding {

    public ActBaJieWeChatHBaoRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
