/*
 * Runs HomeActivity under Robolectric, the way the README's start does. It waits until the visible
 * view tree shows TITLE and prints every text found. It then checks that the bottom bar and the
 * pager both hold four entries, and draws the decor view into a PNG. NATIVE graphics mode makes
 * Robolectric render real pixels, so the screenshot is not blank.
 */
package com.peldanex.asouti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peldanex.asouti.main.HomeActivity;
import com.peldanex.asouti.widght.BottomBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the host's part. Starts the local server, points the app at it, launches the
 * launcher HomeActivity, prints the texts on the screen and writes target/screenshots/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    /** The home title that the local server's data file gives. */
    static final String TITLE = "题库搜题";

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is attached and laid out before it is measured or drawn.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        View decor = home.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            // The list is emptied on every check, so a check that runs again does not pile up
            // duplicate texts.
            texts.clear();
            collectTexts(decor, texts);
            return texts.contains(TITLE);
        });
        System.out.println("Screen texts: " + texts);

        BottomBarLayout bar = home.findViewById(R.id.bbl);
        // Four tabs in the bar and four pages in the pager keep each tab paired with one page.
        assertEquals(4, bar.getChildCount());
        assertEquals(4, ((ViewPager) home.findViewById(R.id.vp_content)).getAdapter().getCount());

        // The bitmap takes the decor's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/home.png");
        // Creates target/screenshots first, so the stream does not fail on a missing folder.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 is ignored; compress returns false on
            // failure, and the assert catches that.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order and collects the non-empty text of each TextView.
     * It returns before recursing when a view is not VISIBLE, so a GONE layout hides every text
     * beneath it.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
