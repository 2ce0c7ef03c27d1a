package recycler;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import me.app.xp.ad.hammer.R;

/** The footer of a list that loads more rows: "loading more". */
public class LoadMoreFooter extends TextView {

    public LoadMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText(R.string.load_more);
    }
}
