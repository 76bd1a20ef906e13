package com.torvarex.free.drum.music;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvarex.free.drum.music.config.MyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The host's part, not the app's: starts MainActivity under Robolectric on the feed given with
 * -Dfeed=URL (default: the stubs feed) and writes what the window shows to target/main-activity.png.
 * Run it with: mvn -B test -Dtest=ShowMainActivity
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowMainActivity {

    /**
     * This path is relative to the directory the tests run in.
     */
    static final String STUBS_FEED = new File("stubs/database.DRUMS.json").toURI().toString();

    /** Builds MainActivity on the feed and runs the main looper until the cards or a Toast show. */
    static MainActivity start(String feed) {
        // Must be set before the activity is built, because onCreate starts the loader, which
        // reads this field.
        MyConfig.URL_CONTENT_JSON = feed;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvRingtones);
        // Gives up after 300 turns of about 30 ms each, about 9 s, if neither cards nor a Toast
        // appear.
        for (int i = 0; i < 300 && list.getChildCount() == 0 && ShadowToast.getLatestToast() == null; i++) {
            idle();
        }
        return activity;
    }

    /** Lets background work (the feed loader, Glide) deliver to the main looper. */
    static void idle() {
        try {
            // A real sleep gives background threads time to post their work. idleFor then advances
            // only the looper clock, by 20 ms.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void show() throws IOException {
        MainActivity activity = start(System.getProperty("feed", STUBS_FEED));
        // Extra turns so that images loading in the background reach the cards before the picture
        // is taken.
        for (int i = 0; i < 50; i++) {
            idle();
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/main-activity.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, and the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(png.getAbsolutePath());
    }
}
