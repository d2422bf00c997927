// Stand-in for AppBarLayout of the Android support design library (com.android.support:design 28, served
// by Google's repository only). SmartRefreshLayout 2.0.5 (support-library build) looks for it inside a
// CoordinatorLayout and listens to its offset; the app has none, so nothing creates this class.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }
}
