/*
 * Tests for AugActivity's page choice, for marking up a picture in ImageBigEditActivity, and for
 * sharing when WeChat is absent. page() starts AugActivity with a "name" extra and reads the last
 * URL its WebView loaded from Robolectric's shadow. The editing test runs with native graphics so
 * the picture is really decoded and drawn on. It draws one stroke with synthetic touch events,
 * saves, and checks the result intent the activity sets before finishing.
 */
package com.example.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.example.provider.router.view.MarkImageView;
import com.jalvonia.xdtxls.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** AugActivity's pages, the picture mark-up screen and sharing without WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ProviderScreensTest {

    /**
     * A null name still creates the extra with a null value, which is how the fallback case below
     * is reached.
     */
    private static String page(String name) {
        Intent intent = new Intent().putExtra("name", name);
        AugActivity aug = Robolectric.buildActivity(AugActivity.class, intent).setup().get();
        return shadowOf((WebView) aug.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void augShowsThePrivacyPolicyUnlessAskedForTest() {
        // Only "test" selects test.html. Any other name, including none at all, falls back to
        // yszc.html.
        assertEquals("file:///android_asset/test.html", page("test"));
        assertEquals("file:///android_asset/yszc.html", page("privacy"));
        assertEquals("file:///android_asset/yszc.html", page(null));
    }

    /**
     * Native graphics makes bitmap decoding and drawing real, so the saved picture is an actual
     * encoded file rather than an empty shadow bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editedPictureReplacesItsEntry() throws Exception {
        File picture = File.createTempFile("task", ".png");
        // The relative path assumes the test runs from the module's directory. Copying the
        // resource to a temp file gives the editor a real local PNG.
        Files.copy(Paths.get("src/main/res/drawable/logo_share.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The list mixes a remote URL with a local file. The "id" of 1 picks index 1, the local
        // file, as the picture to edit, while index 0 must come back unchanged.
        ArrayList<String> urls = new ArrayList<>(List.of("http://127.0.0.1:8099/xdtxls/Picture/a.png", picture.getPath()));
        Intent intent = new Intent().putStringArrayListExtra("taskImgs", urls).putExtra("id", 1);
        ImageBigEditActivity edit = Robolectric.buildActivity(ImageBigEditActivity.class, intent).setup().visible().get();
        MarkImageView view = edit.findViewById(R.id.image_edit_view);
        // The bitmap loads asynchronously, so touches are sent only once the view has one to draw
        // on.
        Host.await(() -> view.markedBitmap() != null);

        long t = SystemClock.uptimeMillis();
        // One stroke: down at (10,10), a move to (200,200) 50 ms later, then up. This gives the
        // view a mark to save.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 200, 200, 0));
        // Saving finishes the screen with RESULT_OK and an "arraylist" extra. In it, only the
        // edited entry is replaced, by a new non-empty .jpeg file, rather than being overwritten
        // in place.
        edit.findViewById(R.id.image_edit_save).performClick();

        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        ArrayList<String> back = shadowOf(edit).getResultIntent().getStringArrayListExtra("arraylist");
        assertEquals(urls.get(0), back.get(0));
        assertNotEquals(picture.getPath(), back.get(1));
        assertTrue(back.get(1).endsWith(".jpeg") && new File(back.get(1)).length() > 0);
    }

    @Test
    public void sharingToWeChatWithoutWeChatSaysSo() {
        AugActivity activity = Robolectric.buildActivity(AugActivity.class).setup().get();
        // No WeChat app is present on the Robolectric device. ShareUtils then shows a toast
        // instead of starting a share, and the test reads that toast.
        new ShareUtils().build(activity, 0, true, "1001");
        assertEquals("没有检测到微信", ShadowToast.getTextOfLatestToast());
    }
}
