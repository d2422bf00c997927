// Stand-in for CoordinatorLayout of the support design library (com.android.support:design, not served by
// Maven Central), which SmartRefreshLayout's published classes still name (DesignUtil) where a Jetifier would
// point them at AndroidX's: a plain FrameLayout. No screen of the app uses it.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
