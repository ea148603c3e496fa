/*
 * Launches one activity under Robolectric with native graphics, runs the main looper's pending
 * work, then draws the window's decor view into a PNG and writes a text tree of that view
 * hierarchy. The test method builds the intent from system properties and saves the picture, then
 * hands the root view to dump. dump walks the tree depth first, indenting two spaces per level.
 */
package tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the activity named by -Dactivity (extras from -Dextras=key=value,...) under Robolectric and
 * writes target/NAME.png and target/NAME-views.txt. Run only through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivity {
    @Test
    public void start() throws Exception {
        // With no -Dactivity given, the app's MainActivity is started.
        String name = System.getProperty("activity", "com.dorvavel.shadow_location.MainActivity");
        // A name that is not on the classpath or not an Activity throws here, so the test fails
        // before any file is written.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // An empty property splits into one empty string, which has no '=', so no extras are
        // added.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' or an empty key is skipped. The value keeps everything after the
            // first '=', so "a=b=c" puts the extra "a" with the value "b=c". Every extra is a
            // String.
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the runnables posted during setup so that the views are in their final state before
        // drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out reports 0, and createBitmap rejects a zero size, so each
        // side is at least 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws.
        String base = "target/" + type.getSimpleName();
        try (FileOutputStream png = new FileOutputStream(base + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter views = new PrintWriter(base + "-views.txt", "UTF-8")) {
            // The first line marks an activity that called finish() during setup.
            views.println(name + (activity.isFinishing() ? " (finishing)" : ""));
            dump(root, "", views);
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        // Any visibility other than VISIBLE, whether INVISIBLE or GONE, is printed as "hidden".
        out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden") + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
