package com.seltatix.apps.stock.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.StringUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection;
import com.seltatix.stubs.LocalServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app-screen tests share: the local server on the app's port, and finding and waiting on views. */
public final class AppScreens {

    private AppScreens() {
    }

    /** The local server on the port the app's resources name (once an earlier one has let it go). */
    private static LocalServer startServer() throws Exception {
        // The server must listen where the app's resources point it, so the port is read from the
        // app's own URL.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.sessionMApiUrl)).getPort();
        // A previous test's server may still hold the port. Binding is retried every 100 ms, about
        // ten seconds in all.
        for (int tries = 0; ; tries++) {
            try {
                return LocalServer.start(port);
            } catch (java.net.BindException busy) {
                // After the initial attempt and 100 retries, the bind failure is thrown and the
                // test fails.
                if (tries == 100) throw busy;
                Thread.sleep(100);
            }
        }
    }

    /** A rule that runs each test with the local server on the app's port. */
    public static final class ServerRule extends ExternalResource {
        /**
         * Null until before() runs.
         */
        private LocalServer server;

        public LocalServer get() {
            return server;
        }

        @Override
        protected void before() throws Throwable {
            server = startServer();
        }

        @Override
        protected void after() {
            // JUnit's ExternalResource calls this even when the test fails, so the port is let go
            // for the next test.
            server.stop();
        }
    }

    /** Lets the main looper and the app's background threads run until nothing is left to do. */
    public static void idle() throws InterruptedException {
        // It must be idle three rounds in a row. One pass can miss work a background thread posts
        // during the sleep, and any busy round resets the count.
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** Runs the main looper until a condition holds (at most ten seconds). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that already holds runs no looper.
        // 400 rounds of 25 ms come to about ten seconds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // If the condition never held, the assertion fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** The name of the next activity an activity started, or null. */
    public static String nextStarted(Activity activity) {
        // Runs the looper first so posted starts have happened. Taking the next start consumes it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /** A fragment of a type among a manager's fragments and theirs. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Searches depth-first. Child managers are read only for added fragments.
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The text view showing a text, or null. */
    public static View withText(View view, String text) {
        // The whole text must match, styled or plain. The first match in depth-first order wins,
        // and text must not be null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that takes a click for a view: itself or its nearest clickable parent. */
    public static View clickable(View view) {
        // If nothing on the way up is clickable, the topmost view is returned.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Signs a user up through the app's task queue, with the fields the sign-up form hands it and password Secret1!. */
    public static void signUp(String email, String firstName, String lastName) throws InterruptedException {
        NomNomApplication.getComponent().getTaskQueue().signUp(new UserPropertyCollection(
                new NameUserProperty(email), new EmailUserProperty(firstName),
                new PhoneUserProperty(lastName), new CityUserProperty("Secret1!"), new StringUserProperty("Secret1!")));
    }

    /** Measures and lays a view out on a 600 by 2000 screen, so that its lists create their rows. */
    public static View layOut(View view) {
        // The looper runs first so pending list updates are applied before measuring at exactly
        // 600 by 2000.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 2000);
        return view;
    }

    /**
     * Sets the text directly, without keystrokes. The id must name an EditText inside the screen.
     */
    public static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
