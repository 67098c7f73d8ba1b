/*
 * Launches the app through its launcher intent under Robolectric, renders the splash screen, then
 * advances the main looper by 1.5 s so the splash can hand off. It then builds whichever activity
 * the splash started and renders that as well. show prints each window's text to standard output
 * and saves a PNG of its decor view.
 */
package itsm.tata.com.itsm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import itsm.tata.com.itsm.activities.SplashScreenActivity;

/**
 * The program's start, outside the default test run (mvn -B test -Dtest=StartApp): the launcher
 * activity against the stand-in server; prints what each screen shows and writes its picture to
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTest {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        show("splash", launch(SplashScreenActivity.class, launch));
        // idleFor moves the paused main looper's clock forward and runs every post due within 1500
        // ms, so a timed splash hand-off can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // A one-slot array, because the lambda can only capture effectively final locals; the
        // condition both stores the started intent and tests it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        show(type.getSimpleName(), Robolectric.buildActivity(type, next[0]).setup().get());
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + name + " ===\n" + text(root));
        // The decor view must already be laid out; createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
