package com.seltatix.apps.stock;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seltatix.stubs.LocalServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.TimeZone;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the app under Robolectric with the local server, driven from the terminal.
 * {@code mvn -q test-compile exec:java}; commands: tree, click ID|TEXT, type ID|HINT TEXT|ENTRY|DATE, back, quit,
 * link URI, start ACTIVITY, push TEXT, location LAT LNG, shake, allow, swipe [right]. It stands in for the device: a phone-sized screen,
 * the system's permission prompt, the GPS and the accelerometer, tapped links and pushes with their notifications, a finger's swipe
 * and adb's am start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    /**
     * The open activities, newest at the head. The loop in run ends when the last one is gone.
     */
    private final Deque<Screen> screens = new ArrayDeque<>();
    private final PrintStream out = System.out;
    /** The system's permission prompt that is showing: the activity that asked, and its request. */
    private Screen asking;
    private Intent permissionRequest;
    /**
     * Counts pushes so each one carries its own message id: push-1, push-2, and so on.
     */
    private int pushes;

    public static void main(String[] args) {
        // Both the property and the default TimeZone are set before JUnit loads any class, so
        // everything that reads the default zone sees GMT-06:00.
        System.setProperty("user.timezone", "GMT-06:00");   // the phone's clock is where the stores are (their utcoffset)
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-06:00"));
        // Runs itself through JUnit so the Robolectric runner sets up the app. The exit status is
        // 0 only when nothing failed.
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
        // Started before the launch so the first requests find it. The finally block stops it on
        // quit, at end of input, or on an error.
        LocalServer server = LocalServer.start(Uri.parse(res.getString(R.string.sessionMApiUrl)).getPort());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // -1 because nothing waits for the launcher activity's result.
            deliver(launch, -1);
            settle();
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null && !screens.isEmpty()) {
                // Splits into the command word and the rest, which keeps its inner spaces. A blank
                // line splits into [""] and prints the tree.
                String[] words = line.trim().split("\\s+", 2);
                if (words[0].isEmpty() || words[0].equals("tree")) {
                    print();
                    continue;
                }
                if (words[0].equals("quit")) {
                    return;
                }
                // A failing command is reported and the session goes on; settle and print still
                // run after it.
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
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "click":
                View view = find(rest);
                CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : null;
                ClickableSpan[] links = shown instanceof Spanned ? ((Spanned) shown).getSpans(0, shown.length(), ClickableSpan.class) : new ClickableSpan[0];
                if (links.length > 0) {
                    links[0].onClick(view);   // a text's link, as a tap on it
                } else if (view != null && !view.isEnabled()) {
                    out.println("! disabled " + rest);   // a tap does nothing
                } else if (view != null) {
                    view.performClick();
                } else if (!shadowOf(activity).clickMenuItem(menuItem(activity, rest)) && !tapNotification(rest)) {
                    out.println("! no view " + rest);
                }
                break;
            case "type":
                String[] field = rest.split("\\s+");
                View text = null;
                int named = 0;
                while (!(text instanceof EditText || text instanceof AdapterView || text instanceof AbsSeekBar || text instanceof DatePicker)
                        && named < field.length) {   // the field is named by its first words, not a label that they start
                    text = find(String.join(" ", Arrays.copyOf(field, ++named)));
                }
                String value = String.join(" ", Arrays.copyOfRange(field, named, field.length));
                if (text instanceof TextView) {
                    ((TextView) text).setText(value);
                } else if (text instanceof DatePicker) {
                    // DatePicker months run 0 to 11, hence getMonthValue() - 1.
                    LocalDate date = LocalDate.parse(value, DateTimeFormatter.ofPattern("M/d/yyyy"));   // the phone's (en-US) dates
                    ((DatePicker) text).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
                } else if (text instanceof AdapterView) {
                    choose((AdapterView<?>) text, value);
                } else if (text instanceof AbsSeekBar) {
                    ((AbsSeekBar) text).setProgress(Integer.parseInt(value));   // a rating's stars or a slider
                } else {
                    out.println("! no text field " + rest);
                }
                break;
            case "back":
                // Back goes to what is in front: the permission prompt first, then the top
                // activity's dialog, then the activity itself.
                if (permissionRequest != null) {
                    answerPermissions(PackageManager.PERMISSION_DENIED);
                } else if (dialog() != null) {
                    dialog().onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "allow":
                if (permissionRequest != null) {
                    // The grant is recorded in the application as well, so the app's later
                    // permission checks also see it, not only this result.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissionRequest
                            .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
                    answerPermissions(PackageManager.PERMISSION_GRANTED);
                } else {
                    out.println("! no permission request");
                }
                break;
            case "location":
                String[] at = rest.split("\\s+");
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(at[0]));
                fix.setLongitude(Double.parseDouble(at[1]));
                // The fix carries the current time as its timestamp.
                fix.setTime(System.currentTimeMillis());
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
                break;
            case "shake":   // shaken hard: the accelerometer reports four times gravity
                SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
                // 4 × 9.80665 ≈ 39.2 m/s² on the x axis. getDefaultSensor finds the accelerometer
                // that HostedApplication added.
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        new float[]{4 * SensorManager.GRAVITY_EARTH, 0, 0}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
                break;
            case "link":
                deliver(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)), -1);
                break;
            case "start":   // as adb's am start -n: an activity by its own intent, for a screen that nothing in the app opens
                // A leading dot is short for the app's own package: ".Name" becomes the package
                // name followed by ".Name".
                deliver(new Intent().setClassName(activity, rest.startsWith(".") ? activity.getPackageName() + rest : rest), -1);
                break;
            case "push":
                push(rest);
                break;
            case "swipe":
                // The first pager on the screen, looked for in the showing dialog before the
                // activity.
                ViewPager pager = (ViewPager) shownView(root(), each -> each instanceof ViewPager);
                if (pager != null) {
                    drag(pager, "right".equals(rest));
                } else {
                    out.println("! no pager");
                }
                break;
            default:
                out.println("! commands: tree, click ID|TEXT, type ID TEXT, back, quit, link URI, start ACTIVITY, push TEXT,"
                        + " location LAT LNG, shake, allow, swipe [right]");
        }
    }

    /** Picks the entry that shows a text from a drop-down list, as a tap in its pop-up does. */
    private void choose(AdapterView<?> list, String entry) {
        // getView with a null convertView builds each row fresh to read its text. The match
        // ignores case and surrounding spaces.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View shown = list.getAdapter().getView(i, null, list);
            if (shown instanceof TextView && entry.equalsIgnoreCase(((TextView) shown).getText().toString().trim())) {
                list.setSelection(i);
                return;
            }
        }
        out.println("! no entry " + entry);
    }

    /** The system's answer to the permission prompt, handed to the activity that asked. */
    private void answerPermissions(int grant) {
        String[] names = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every requested permission gets the same answer.
        int[] grants = new int[names.length];
        Arrays.fill(grants, grant);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants);
        // The result goes to the activity that asked, which need not be the top one any more.
        // Clearing the request afterwards stops print and back from treating it as still showing.
        shadowOf(asking.activity()).receiveResult(permissionRequest, Activity.RESULT_OK, answer);
        permissionRequest = null;
    }

    /** A push as Firebase delivers it: a data message to the app's messaging service, with its Message Center message. */
    private void push(String text) {
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        try {
            Class<? extends FirebaseMessagingService> type = Class.forName(app.getPackageManager()
                    .resolveService(event, 0).serviceInfo.name).asSubclass(FirebaseMessagingService.class);
            Bundle data = new Bundle();
            data.putString("com.urbanairship.push.ALERT", text);
            data.putString("_uamid", "push-" + ++pushes);
            Robolectric.buildService(type, event).create().get().onMessageReceived(new RemoteMessage(data));
        } catch (ClassNotFoundException e) {
            out.println("! no messaging service");
        }
    }

    /** Taps the posted notification that shows a text: its intent starts, as from the shade. */
    private boolean tapNotification(String text) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a notification without text into "null", which is then compared
            // like any other text.
            if (text.equalsIgnoreCase(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                deliver(shadowOf(notification.contentIntent).getSavedIntent(), -1);
                if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    // cancelAll removes every posted notification, not only the tapped one.
                    manager.cancelAll();
                }
                return true;
            }
        }
        return false;
    }

    /** Opens the activities started since the last command and closes the finished ones. */
    private void settle() throws InterruptedException {
        // At most 50 rounds, so screens that keep starting one another cannot hold the session
        // forever.
        for (int round = 0; round < 50 && !screens.isEmpty(); round++) {
            idle();
            Screen top = screens.peek();
            // Robolectric hands the newest start first; Android starts them in the order asked
            Deque<ShadowActivity.IntentForResult> started = new ArrayDeque<>();
            // Both of the shadow's queues are drained together so they stay in step.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(top.activity()).getNextStartedActivityForResult()) != null; ) {
                shadowOf(top.activity()).getNextStartedActivity();
                // push on the front undoes the newest-first order.
                started.push(next);
            }
            if (!started.isEmpty()) {
                for (ShadowActivity.IntentForResult next : started) {
                    // A permission request opens the system's prompt, not an activity. It is held
                    // until "allow" or "back" answers it.
                    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                        asking = top;
                        permissionRequest = next.intent;
                    } else {
                        deliver(next.intent, next.requestCode);
                    }
                }
            } else if (top.activity().isFinishing()) {
                // The finished top is torn down fully before the screen below it is restarted.
                screens.pop().controller.pause().stop().destroy();
                if (!screens.isEmpty()) {
                    screens.peek().controller.restart();   // started again, then handed the result, then resumed, as Android does
                    // -1 means the finished activity was not started for a result.
                    if (top.requestCode >= 0) {
                        ShadowActivity finished = shadowOf(top.activity());
                        shadowOf(screens.peek().activity()).callOnActivityResult(top.requestCode,
                                finished.getResultCode(), finished.getResultIntent());
                    }
                    screens.peek().controller.resume();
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

    /**
     * Starts an activity as Android does: the intent resolved through the manifest, then a new
     * activity, or the open one's onNewIntent by its launch mode and the intent's flags.
     */
    private void deliver(Intent intent, int requestCode) {
        // null when no activity in the manifest matches the intent.
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        if (info == null) {
            out.println("! no activity for " + intent);
            return;
        }
        // The intent is made explicit so buildActivity creates the resolved class.
        intent = new Intent(intent).setClassName(info.packageName, info.name);
        int flags = intent.getFlags();
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // The finished screens are torn down by settle; the search below skips them.
            screens.forEach(screen -> screen.activity().finish());
        }
        Screen open = null;
        // Iterates from the top down. Without clear-top, only the top screen can be reused.
        for (Screen screen : screens) {
            if (!screen.activity().isFinishing() && screen.activity().getClass().getName().equals(info.name)
                    && (clearTop || screen == screens.peek())) {
                open = screen;
                break;
            }
        }
        // An open instance is reused for single-top, single-task and single-instance activities. A
        // standard activity is reused only when the intent asks for single-top.
        if (open != null && (singleTop || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE)) {
            boolean top = open == screens.peek();
            // Screens above the reused one are destroyed. Only the first one popped was resumed,
            // so only it is paused and stopped first.
            for (boolean resumed = true; screens.peek() != open; resumed = false) {
                Screen gone = screens.pop();
                if (resumed) {
                    gone.controller.pause().stop();
                }
                gone.controller.destroy();
            }
            open.controller.newIntent(intent);
            if (!top) {
                // A reused screen that was below the top gets its new intent first, then is
                // started again and resumed.
                open.controller.restart().resume();
            }
            return;
        }
        // A standard activity under clear-top: the old instance and everything above it finish,
        // and a new instance is created below. settle tears down the finished ones.
        if (open != null && clearTop) {
            open.activity().finish();
            while (!screens.isEmpty() && screens.peek() != open) {
                screens.pop().activity().finish();
            }
        }
        if (!screens.isEmpty()) {
            // The old top is paused and stopped before the new activity is created and resumed.
            screens.peek().controller.pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            screens.push(new Screen(Robolectric.buildActivity(type, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            out.println("! no activity " + intent);
        }
    }

    /**
     * Lets the main looper and the app's background threads run until nothing is left to do, the
     * clock move on as it does between a person's taps, and the screen draw its moving parts
     * (a sliding drawer settles as it is drawn).
     */
    private void idle() throws InterruptedException {
        // Ends only after three passes in a row find the main looper idle. Each pass moves the
        // main looper's clock 200 ms on, and the real 30 ms sleep gives background threads time to
        // post their work.
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            draw(screens.peek().activity().getWindow().getDecorView());
            Thread.sleep(30);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    private static void draw(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The top activity's newest showing dialog, or null. */
    private Dialog dialog() {
        // Goes backwards so the newest dialog is found first.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            Context owner = dialog.getContext();
            // A dialog's context can be wrapped, for example in a theme wrapper. It is unwrapped
            // until an Activity or a context that wraps nothing is reached.
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == screens.peek().activity()) {
                return dialog;
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        // A showing dialog takes the place of its activity for every lookup and for the printed
        // tree.
        return dialog != null ? dialog.getWindow().getDecorView() : screens.peek().activity().getWindow().getDecorView();
    }

    private View find(String name) {
        int id = id(name);
        // An id wins. After it comes a text that takes a tap, and only then any text.
        View view = id != 0 ? shownView(root(), each -> each.getId() == id) : null;   // a finger reaches only what is drawn
        if (view == null) {
            view = findByText(root(), name, true);   // a text a tap reaches before one it doesn't, such as a dialog's title
        }
        return view != null ? view : findByText(root(), name, false);
    }

    /** The options menu's item with that id or title. */
    private int menuItem(Activity activity, String name) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (name.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) {
                return menu.getItem(i).getItemId();
            }
        }
        // When no item title matches, the name is tried as an item id.
        return id(name);
    }

    /** A field's hint: its own, or the floating one of the text input layout around it. */
    private static CharSequence hint(EditText field) {
        // The loop runs only while the field has no hint of its own.
        for (ViewParent parent = field.getParent(); field.getHint() == null && parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return ((TextInputLayout) parent).getHint();
            }
        }
        return field.getHint();
    }

    /** Whether the screen shows the view: not hidden, and not on a pager's page off the screen. */
    private static boolean shown(View view) {
        // A pager's child counts as shown only when its left edge equals the pager's scroll, which
        // holds only for the current page.
        return view.getVisibility() == View.VISIBLE && !(view.getParent() instanceof ViewPager
                && view.getLeft() != ((ViewPager) view.getParent()).getScrollX());
    }

    /** The first view that the screen shows and that matches, such as a pager or a view with an id. */
    private static View shownView(View view, Predicate<View> match) {
        if (!shown(view)) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownView(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger drawn across two thirds of a view: to the left turns a pager to its next page, to the right to the one before. */
    private static void drag(View view, boolean right) {
        // From 5/6 to 1/6 of the width for a left swipe, and the other way for a right one. For a
        // width of 600 that is 500 to 100.
        float from = view.getWidth() * (right ? 1 : 5) / 6f;
        float to = view.getWidth() * (right ? 5 : 1) / 6f;
        long start = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // 11 events 20 ms apart: DOWN at step 0, MOVE at steps 1 to 9, UP at step 10, so 200
            // ms in all, along the middle of the view's height.
            MotionEvent event = MotionEvent.obtain(start, start + step * 20L, action, from + (to - from) * step / 10, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static View findByText(View view, String text, boolean tappable) {
        if (!shown(view)) {
            return null;
        }
        if (view instanceof MenuView.ItemView && ((MenuView.ItemView) view).getItemData() != null
                && text.equalsIgnoreCase(String.valueOf(((MenuView.ItemView) view).getItemData().getTitle()))) {
            return view;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                || text.equalsIgnoreCase(String.valueOf(view.getContentDescription()))
                || view instanceof EditText && text.equalsIgnoreCase(String.valueOf(hint((EditText) view)))) {
            // The matching view is returned as is when it is clickable or has no parent view.
            // Otherwise the tap goes to its clickable ancestor or its row's switch.
            View target = view.isClickable() || !(view.getParent() instanceof View) ? view : clickableParent(view);
            // In the tappable pass, a text whose tap no view would take is skipped, and the search
            // goes on deeper.
            if (!tappable || target.isClickable()) {
                return target;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text, tappable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable view around a label, or the switch of the row that the label names. */
    private static View clickableParent(View view) {
        View parent = view;
        while (!parent.isClickable() && parent.getParent() instanceof View) {
            parent = (View) parent.getParent();
            View control = parent instanceof ViewGroup ? rowSwitch((ViewGroup) parent) : null;
            if (control != null) {
                return control;
            }
        }
        // With no clickable ancestor, the label itself is returned.
        return parent.isClickable() ? parent : view;
    }

    /** A row's own switch or box (not a button beside the label); a mark that is not tapped itself, such as a list row's radio, leaves the tap to its row. */
    private static View rowSwitch(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // Only a visible, clickable CompoundButton counts. A mark that does not take taps
            // itself leaves the tap to its row.
            if (row.getChildAt(i) instanceof CompoundButton && row.getChildAt(i).isClickable() && row.getChildAt(i).getVisibility() == View.VISIBLE) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    private int id(String name) {
        Activity activity = screens.peek().activity();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // Falls back to the framework's ids, such as "list". Returns 0 when neither the app nor
        // the framework has the name.
        return id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
    }

    private void print() {
        if (screens.isEmpty()) {
            out.println("(no activity)");
            return;
        }
        out.println("== " + screens.peek().activity().getClass().getSimpleName());
        print(root(), "");
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            out.println("notification \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
        if (permissionRequest != null) {
            out.println("permission request " + Arrays.toString(permissionRequest
                    .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + ": allow, or back to refuse");
        }
        out.flush();
    }

    private void print(View view, String indent) {
        if (!shown(view)) {
            return;
        }
        StringBuilder line = new StringBuilder();
        // Ids from View.generateViewId have a zero top byte and have no resource name, so they are
        // not looked up.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                line.append('#').append(view.getResources().getResourceEntryName(view.getId())).append(' ');
            } catch (Resources.NotFoundException ignored) {
                // a generated id
            }
        }
        CharSequence hint = view instanceof EditText ? hint((EditText) view) : null;
        // Shows a view's text first. A hint shows only for a field with no text, and a content
        // description only when neither is there.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append('"').append(((TextView) view).getText()).append("\" ");
        } else if (hint != null) {
            line.append("(").append(hint).append(") ");
        } else if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            line.append('\'').append(view.getContentDescription()).append("' ");
        }
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            line.append("error \"").append(((TextView) view).getError()).append("\" ");
        }
        BadgeDrawable badge = view instanceof NavigationBarItemView ? ((NavigationBarItemView) view).getBadge() : null;
        if (badge != null && badge.isVisible()) {
            // The count shows only when the badge carries a number.
            line.append("badge ").append(badge.hasNumber() ? badge.getNumber() + " " : "");
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            line.append("[on] ");
        }
        if (view.isClickable() && !view.isEnabled()) {
            line.append("[disabled] ");
        }
        if (view instanceof AbsSeekBar) {
            line.append('[').append(((AbsSeekBar) view).getProgress()).append('/').append(((AbsSeekBar) view).getMax()).append("] ");
        }
        String next = indent;
        // A view with nothing to print is left out, and its children stay at the same indent.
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
