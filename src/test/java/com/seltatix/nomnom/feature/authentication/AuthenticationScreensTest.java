package com.seltatix.nomnom.feature.authentication;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.seltatix.apps.stock.AppComponent;
import com.seltatix.apps.stock.DaggerStockComponent;
import com.seltatix.apps.stock.StockModule;
import com.seltatix.nomnom.a.a.e.userproperty.BooleanUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.DateUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.LocaleUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.StringUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection;
import com.seltatix.nomnom.feature.authentication.signup.SignUpPresenter;
import com.seltatix.nomnom.feature.authentication.signup.SignUpView;
import com.seltatix.nomnom.feature.authentication.validation.PasswordValidationError;
import com.seltatix.nomnom.model.Component;
import com.seltatix.nomnom.api.TaskQueue;
import com.seltatix.nomnom.feature.authentication.config.AuthConfig;
import com.seltatix.nomnom.feature.authentication.config.AuthNavigator;
import com.seltatix.nomnom.feature.authentication.config.PasswordRules;
import com.seltatix.nomnom.feature.authentication.signin.LogInActivity;
import com.seltatix.nomnom.feature.authentication.signup.SignUpActivity;
import com.seltatix.stubs.LocalServer;

import kotlin.reflect.KClass;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-up and log-in screens against the local server, with the configuration and the
 * navigator the application hands to {@link AuthenticationManager}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticationScreensTest {

    private LocalServer server;
    private AppComponent graph;
    private final List<String> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(Uri.parse(app.getString(com.seltatix.apps.stock.R.string.sessionMApiUrl)).getPort());
        graph = DaggerStockComponent.builder().stockModule(new StockModule(app)).build();
        AuthenticationManager.initialize(new AuthConfig() {
            @Override
            public DateTimeFormatter getDateFormat() {
                return DateTimeFormat.forPattern("MM/dd/yyyy");
            }

            @Override
            public PasswordRules getPasswordRules() {
                return new PasswordRules() {
                    @Override
                    public int getMaxNameLength() {
                        return 10;
                    }

                    @Override
                    public int getMinPasswordLength() {
                        return 8;
                    }

                    @Override
                    public int getMaxPasswordLength() {
                        return 20;
                    }
                };
            }

            @Override
            public TaskQueue getTaskQueue() {
                return graph.getTaskQueue();
            }
        }, new AuthNavigator() {
            @Override
            public void openSignUp(Context context) {
                opened.add("sign up");
            }

            @Override
            public void openLogIn(Context context) {
                opened.add("log in");
            }

            @Override
            public void openForgotPassword(Context context) {
                opened.add("forgot password");
            }

            @Override
            public void openHome(Context context) {
                opened.add("home");
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static CharSequence error(View screen, int id) {
        return ((TextInputLayout) screen.findViewById(id)).getError();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void signUpFormShowsTheFieldsItRefuses() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        View submit = screen.findViewById(R.id.createAccount);
        assertFalse(submit.isEnabled());

        type(screen, R.id.firstName, "Ann");
        type(screen, R.id.lastName, "Lee");
        type(screen, R.id.emailAddress, "ann@example");
        type(screen, R.id.password, "Secret1!");
        assertFalse(submit.isEnabled());
        type(screen, R.id.birthday, "01/02/2020");
        assertTrue(submit.isEnabled());

        submit.performClick();
        assertEquals(activity.getString(R.string.authentication_validate_need_email), error(screen, R.id.emailAddressLayout));
        assertEquals(activity.getString(R.string.authentication_validate_need_phone), error(screen, R.id.phoneNumberLayout));
        assertEquals(activity.getString(R.string.authentication_validate_need_b_day), error(screen, R.id.birthdayLayout));
        assertNull(error(screen, R.id.firstNameLayout));
        assertNull(error(screen, R.id.passwordLayout));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.validationAlert).getVisibility());
        assertFalse(graph.getTaskQueue().isLoggedIn());
    }

    @Test
    public void logInShowsAWrongPasswordThenGoesHome() throws Exception {
        graph.getTaskQueue().signUp(new UserPropertyCollection(new NameUserProperty("lee@example.com"),
                new EmailUserProperty("Lee"), new PhoneUserProperty("Park"), new CityUserProperty("Secret1!"),
                new StringUserProperty("Secret1!")));
        graph.getTaskQueue().signOut();

        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        type(screen, R.id.emailAddress, "lee@example.com");
        type(screen, R.id.password, "wrong-password");
        screen.findViewById(R.id.logIn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Invalid email or password", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertFalse(graph.getTaskQueue().isLoggedIn());
        alert.dismiss();

        type(screen, R.id.password, "Secret1!");
        screen.findViewById(R.id.logIn).performClick();
        await(activity::isFinishing);
        assertTrue(graph.getTaskQueue().isLoggedIn());
        assertEquals(List.of("home"), opened);

        LogInActivity again = Robolectric.buildActivity(LogInActivity.class).setup().get();
        again.findViewById(R.id.forgotPassword).performClick();
        assertEquals("forgot password", opened.get(opened.size() - 1));
    }

    /** The form as the app's sign-up screen fills it; the presenter creates the SessionM account. */
    @Test
    public void signUpCreatesTheAccountAndSignsIn() throws Exception {
        List<String> calls = new ArrayList<>();
        SignUpPresenter presenter = new SignUpPresenter();
        presenter.attachView(new SignUpView() {
            public void enableCreateAccount() {}
            public void disableCreateAccount() {}
            public void configureSoftInput() {}
            public void clearErrors() {}
            public void showProgress() {}
            public void hideProgress() {}
            public void showError(Throwable e) { calls.add("error " + e.getMessage()); }
            public void showValidationErrors(Map<KClass<? extends Component>, ? extends PasswordValidationError> errors) {
                calls.add("invalid " + errors.size());
            }
            public void onSignUpComplete() { calls.add("complete"); }
        });
        presenter.createAccount(new UserPropertyCollection(new NameUserProperty("ann@example.com"),
                new EmailUserProperty("Ann"), new PhoneUserProperty("Lee"), new CityUserProperty("Secret1!"),
                new StringUserProperty("Secret1!"), new LocaleUserProperty("(617) 555-0100"),
                new DateUserProperty(new LocalDate(1990, 1, 2)), new BooleanUserProperty(true)));
        await(() -> !calls.isEmpty());
        assertEquals(List.of("complete"), calls);
        assertTrue(graph.getTaskQueue().isLoggedIn());
        assertEquals("Ann", graph.getTaskQueue().getCurrentProfile().getFirstName());
    }
}
