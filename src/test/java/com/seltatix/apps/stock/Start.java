package com.seltatix.apps.stock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seltatix.stubs.LocalServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the app under Robolectric with the local server, driven from the terminal.
 * {@code mvn -q test-compile exec:java}; commands: tree, click ID|TEXT, type ID TEXT, back, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final Deque<Screen> screens = new ArrayDeque<>();
    private final PrintStream out = System.out;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An open activity and the request code it was started with (-1: none). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    @Test
    public void run() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        LocalServer server = LocalServer.start(Uri.parse(res.getString(R.string.sessionMApiUrl)).getPort());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            open(launch, -1);
            settle();
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null && !screens.isEmpty()) {
                String[] words = line.trim().split("\\s+", 3);
                if (words[0].isEmpty() || words[0].equals("tree")) {
                    print();
                    continue;
                }
                if (words[0].equals("quit")) {
                    return;
                }
                try {
                    command(words);
                } catch (RuntimeException e) {
                    out.println("! " + e);
                }
                settle();
                print();
            }
            if (!screens.isEmpty()) {
                print();
            }
        } finally {
            server.stop();
        }
    }

    private void command(String[] words) {
        Activity activity = screens.peek().activity();
        switch (words[0]) {
            case "click":
                View view = find(words[1]);
                if (view != null) {
                    view.performClick();
                } else if (!shadowOf(activity).clickMenuItem(id(words[1]))) {
                    out.println("! no view " + words[1]);
                }
                break;
            case "type":
                View field = find(words[1]);
                if (field instanceof TextView) {
                    ((TextView) field).setText(words.length > 2 ? words[2] : "");
                } else {
                    out.println("! no text field " + words[1]);
                }
                break;
            case "back":
                activity.onBackPressed();
                break;
            default:
                out.println("! commands: tree, click ID, type ID TEXT, back, quit");
        }
    }

    /** Opens the activities started since the last command and closes the finished ones. */
    private void settle() throws InterruptedException {
        for (int round = 0; round < 50 && !screens.isEmpty(); round++) {
            idle();
            Screen top = screens.peek();
            ShadowActivity.IntentForResult started = shadowOf(top.activity()).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(top.activity()).getNextStartedActivity();
                top.controller.pause().stop();
                open(started.intent, started.requestCode);
            } else if (top.activity().isFinishing()) {
                screens.pop().controller.pause().stop().destroy();
                if (!screens.isEmpty()) {
                    if (top.requestCode >= 0) {
                        ShadowActivity finished = shadowOf(top.activity());
                        shadowOf(screens.peek().activity()).callOnActivityResult(top.requestCode,
                                finished.getResultCode(), finished.getResultIntent());
                    }
                    screens.peek().controller.restart().resume();
                }
            } else if (round > 2) {
                return;
            }
            // activities below the top that finished themselves (a splash that opened home)
            screens.removeIf(screen -> screen != screens.peek() && screen.activity().isFinishing() && destroy(screen));
        }
    }

    private static boolean destroy(Screen screen) {
        screen.controller.destroy();
        return true;
    }

    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            screens.push(new Screen(Robolectric.buildActivity(type, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            out.println("! no activity " + intent);
        }
    }

    /** Lets the main looper and the app's background threads run until nothing is left to do. */
    private static void idle() throws InterruptedException {
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return screens.peek().activity().getWindow().getDecorView();
    }

    private View find(String name) {
        int id = id(name);
        View view = id != 0 ? root().findViewById(id) : null;
        return view != null ? view : findByText(root(), name);
    }

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view.isClickable() || !(view.getParent() instanceof View) ? view : clickableParent(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickableParent(View view) {
        View parent = view;
        while (!parent.isClickable() && parent.getParent() instanceof View) {
            parent = (View) parent.getParent();
        }
        return parent.isClickable() ? parent : view;
    }

    private int id(String name) {
        Activity activity = screens.peek().activity();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
    }

    private void print() {
        if (screens.isEmpty()) {
            out.println("(no activity)");
            return;
        }
        out.println("== " + screens.peek().activity().getClass().getSimpleName());
        print(root(), "");
        out.flush();
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (view.getId() != View.NO_ID && view.getId() != 0) {
            try {
                line.append('#').append(view.getResources().getResourceEntryName(view.getId())).append(' ');
            } catch (Resources.NotFoundException ignored) {
                // a generated id
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append('"').append(((TextView) view).getText()).append("\" ");
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            line.append("(").append(((EditText) view).getHint()).append(") ");
        }
        String next = indent;
        if (line.length() > 0) {
            out.println(indent + view.getClass().getSimpleName() + " " + line.toString().trim());
            next = indent + "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), next);
            }
        }
    }
}
