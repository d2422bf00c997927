// Stand-in for CoordinatorLayout of the Android support design library (com.android.support:design 28,
// served by Google's repository only). SmartRefreshLayout 2.0.5 (support-library build) tests its content
// view against this class; the app has no such layout, so a plain ViewGroup that nothing creates is enough.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public class CoordinatorLayout extends ViewGroup {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
