// Stand-in for AppBarLayout of the support design library (com.android.support:design, not served by Maven
// Central), which SmartRefreshLayout's published classes still name (DesignUtil) where a Jetifier would
// point them at Material's: only the members they reference. No screen of the app uses it.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }
}
