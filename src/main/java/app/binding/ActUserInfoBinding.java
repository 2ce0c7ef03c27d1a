/*
 * Looks up the account screen's views and fills them from a UserInfo in setUser. The nickname and
 * e-mail are copied as they are. The avatar string is decoded to bytes and then to a bitmap, but
 * only when it is non-empty, so an account without an avatar leaves whatever image the view
 * already shows.
 */
package app.binding;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import me.app.xp.ad.hammer.R;
import user.account.UserInfo;

/** The binding of layout act_user_info: the account's avatar, nickname and e-mail. */
public class ActUserInfoBinding extends BaseBinding {
    public final View logout;
    public final View replacePortrait;
    public final EditText nickname;
    public final ImageView avatar;
    private final TextView email;

    public ActUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        logout = root.findViewById(R.id.logout);
        replacePortrait = root.findViewById(R.id.replace_portrait);
        nickname = root.findViewById(R.id.nickname);
        avatar = root.findViewById(R.id.avatar);
        email = root.findViewById(R.id.tv_user_email);
    }

    public void setUser(UserInfo user) {
        nickname.setText(user.username);
        email.setText(user.email);
        // the stored avatar is the uploaded PNG in Base64
        if (!TextUtils.isEmpty(user.avatar)) {
            byte[] png = Base64.decode(user.avatar, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, which clears the view.
            // A string that is not valid Base64 makes Base64.decode throw IllegalArgumentException
            // before this line runs.
            avatar.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
        }
    }
}
