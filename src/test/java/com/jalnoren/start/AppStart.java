/*
 * Runs the app in Robolectric as a scripted session. After the main activity opens, each line of
 * the routes file is a route request or an open, click, type or wait command. screens is a stack
 * of ActivityControllers, each remembering the screen that started it and the request code. After
 * every command, follow() idles the looper, opens whatever the app started and closes finished
 * screens, passing their results back. open and shot print each step and save the decor view as
 * numbered PNGs, so files follow command order.
 */
package com.jalnoren.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.bbmodule.system.route.Router;
import com.jalnoren.server.ConfigServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric (run by `mvn test-compile exec:exec@start -Droutes=FILE`,
 * -Dinternational=false for the domestic edition):
 * the Application named in the manifest and the main activity start, and the game engine's part is
 * played from FILE, one line each:
 * <pre>
 * module action {json params}   a route request sent through the router; its reply is printed
 * open com.x.SomeActivity       opens an activity the manifest declares, by name, as the OS would
 * click view_id_name            clicks that view on the top screen, by id name, else by its text:
 *                               a text whose first line is that, or the nearest clickable view
 *                               holding it (a tab, a switch)
 * type view_id_name some text   sets that text field's text as typing would (its watchers run)
 * wait 3000                     lets that many milliseconds of the app's clock pass
 * </pre>
 * The app's log and the platform's own calls into the engine ("engine <- event:data") are printed
 * too. Activities that the app starts are opened, and a finished one's result goes back to its
 * caller; an intent that names no activity (a market, an installer, the settings) is printed as
 * "started action data".
 * Each screen opened is saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class AppStart {
    /**
     * A stack whose last element is the top screen. It is never empty once start() has opened the
     * main activity.
     */
    private final List<Screen> screens = new ArrayList<>();
    private final File dir = new File(System.getProperty("screens", "target/screens"));
    /**
     * Counter for screenshot file prefixes.
     */
    private int shots;

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Screen caller;
        /**
         * -1 marks a screen not started for a result; follow() only returns results for codes >=
         * 0.
         */
        int requestCode = -1;
    }

    /** Runs the config servers' stand-in on this machine, points the app at it, then the start. */
    public static void main(String[] args) throws Exception {
        // The property is set before JUnitCore runs the class, so the app built inside the test
        // uses this server.
        System.setProperty("jalnoren.base.url", "http://127.0.0.1:" + ConfigServer.start(0) + "/");
        JUnitCore.main(AppStart.class.getName());
    }

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Router.get().setEngineListener(call -> System.out.println("engine <- " + call));
        open(Robolectric.buildActivity(MainActivity.class), null, -1);
        String file = System.getProperty("routes");
        // Without the routes property, only the main start runs.
        List<String> lines = file == null ? new ArrayList<>() : Files.readAllLines(new File(file).toPath());
        for (String line : lines) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) continue;
            // At most three parts, so JSON params or typed text containing spaces stay whole in
            // parts[2].
            String[] parts = line.split("\\s+", 3);
            if (parts[0].equals("open")) {
                Intent intent = new Intent().setComponent(new ComponentName(App.get(), parts[1]));
                open(Robolectric.buildActivity(Class.forName(parts[1]).asSubclass(Activity.class), intent), null, -1);
            } else if (parts[0].equals("click")) {
                Activity top = top().controller.get();
                // Everything after "click " (6 characters), so view texts with spaces still match.
                String target = line.substring(6);
                View view = top.findViewById(top.getResources().getIdentifier(target, "id", top.getPackageName()));
                // When no id has that name, the lookup falls back to the view's text.
                if (view == null) view = withText(top.getWindow().getDecorView(), target);
                if (view != null) view.performClick();
                System.out.println("click " + target + (view != null ? "" : ": no such view"));
            } else if (parts[0].equals("type")) {
                Activity top = top().controller.get();
                View view = top.findViewById(top.getResources().getIdentifier(parts[1], "id", top.getPackageName()));
                // A type line with no text sets an empty text.
                if (view instanceof TextView) ((TextView) view).setText(parts.length > 2 ? parts[2] : "");
                // substring(5) drops "type " and keeps both the id name and the text.
                System.out.println("type " + line.substring(5) + (view instanceof TextView ? "" : ": no such text field"));
            } else if (parts[0].equals("wait")) {
                // Advances the app's clock by that many milliseconds, then saves the top screen.
                shadowOf(getMainLooper()).idleFor(Long.parseLong(parts[1]), TimeUnit.MILLISECONDS);
                shot(top().controller.get());
            } else {
                // Any other first word is a module. A missing action or params is sent as an empty
                // string.
                Object reply = Router.get().route(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
                System.out.println(parts[0] + "." + (parts.length > 1 ? parts[1] : "") + " -> " + Router.text(reply));
            }
            follow();
        }
    }

    private static View withText(View view, String text) {
        // Only the first line of the text is compared. The search is depth-first, and the first
        // match with a clickable ancestor wins. A match with no clickable ancestor yields null,
        // and the search goes on.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().split("\n")[0])) {
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view.isClickable() ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Screen top() {
        return screens.get(screens.size() - 1);
    }

    /** Opens what the app started and hands finished screens' results back. */
    private void follow() {
        shadowOf(getMainLooper()).idle();
        // Iterates a copy because launch() adds to screens.
        for (Screen s : new ArrayList<>(screens)) {
            ShadowActivity shadow = shadowOf(s.controller.get());
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null) {
                // Drained so that the application-level check below does not launch it a second
                // time.
                shadowOf(App.get()).getNextStartedActivity(); // the same start, as the app saw it
                launch(started.intent, s, started.requestCode);
                // One launch per call: launch() calls follow() again, which handles any further
                // starts.
                return;
            }
        }
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        if (intent != null) {
            launch(intent, null, -1);
            return;
        }
        Screen top = top();
        // Only the top screen is closed, and never the last one left, so the main activity stays.
        if (screens.size() > 1 && top.controller.get().isFinishing()) {
            // The shadow is taken before destroy, and the result code and intent are read from it
            // afterwards.
            ShadowActivity shadow = shadowOf(top.controller.get());
            top.controller.pause().stop().destroy();
            screens.remove(top);
            System.out.println("closed " + top.controller.get().getLocalClassName() + " result " + shadow.getResultCode());
            if (top.caller != null && top.requestCode >= 0) {
                shadowOf(top.caller.controller.get()).receiveResult(top.controller.get().getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            // The uncovered screen resumes. follow() runs again in case resuming starts something,
            // then the screen is saved.
            top().controller.resume();
            follow();
            shot(top().controller.get());
        }
    }

    private void launch(Intent intent, Screen caller, int requestCode) {
        // An intent with no component cannot be opened here, so it is only printed.
        if (intent.getComponent() == null) {
            System.out.println("started " + intent.getAction() + " " + intent.getData());
            follow();
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            open(Robolectric.buildActivity(type, intent), caller, requestCode);
            follow();
        } catch (ClassNotFoundException e) {
            // The named class is not on the classpath, so no screen is added.
            System.out.println("no activity " + intent.getComponent());
        }
    }

    private void open(ActivityController<? extends Activity> controller, Screen caller, int requestCode) {
        // The covered screen is paused, as when a new activity comes on top.
        if (!screens.isEmpty()) top().controller.pause();
        Screen screen = new Screen();
        screen.controller = controller.setup();
        screen.caller = caller;
        screen.requestCode = requestCode;
        screens.add(screen);
        shadowOf(getMainLooper()).idle();
        System.out.println("opened " + controller.get().getLocalClassName());
        shot(controller.get());
    }

    private void shot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // A decor view with zero width has not been laid out yet, so there is nothing to draw.
        if (view.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Two-digit numbering keeps the files sorted in the order the screens appeared.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println("screen " + file);
    }
}
