/*
 * Exposes the e-mail and password inputs and the login view, all found in the constructor. The
 * binding reads nothing from them, so collecting the credentials and handling the click rest with
 * its holder.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import me.app.xp.ad.hammer.R;

/** The binding of layout act_login. */
public class ActLoginBinding extends BaseBinding {
    public final EditText etEmail;
    public final EditText etPassword;
    public final View btnLogin;

    public ActLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        etEmail = root.findViewById(R.id.et_email);
        etPassword = root.findViewById(R.id.et_password);
        btnLogin = root.findViewById(R.id.btn_login);
    }
}
