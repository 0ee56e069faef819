/*
 * Drives the sign-in screen: checks the entered email and password, reports errors and button
 * state to the attached LoginView, and runs the sign-in call on the io scheduler with its result
 * delivered on the Android main thread. The subscription is kept by BasePresenter, so detachView
 * cancels it.
 */
package com.seltatix.nomnom.feature.authentication.signin;

import android.content.Intent;
import android.text.TextUtils;

import com.seltatix.nomnom.android.common.utils.ValidationUtils;
import com.seltatix.nomnom.model.ComponentHolder;
import com.seltatix.nomnom.model.Profile;
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection;
import com.seltatix.nomnom.feature.authentication.AuthenticationManager;
import com.seltatix.nomnom.feature.authentication.BasePresenter;
import com.seltatix.nomnom.feature.authentication.PasswordValidator;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginView> {

    public void resetLoginButton() {
        if (view != null) {
            view.disableLoginButton();
        }
    }

    public void login(String email, String password) {
        // Validation short-circuits: with an invalid email the password is not checked, so only
        // the email error is shown.
        if (areInputsValid(email, password)) {
            // The email goes into a NameUserProperty and the password into a CityUserProperty,
            // bundled as one UserPropertyCollection for sign-in.
            List properties = new ArrayList<>();
            properties.add(new NameUserProperty(email));
            properties.add(new CityUserProperty(password));
            if (view != null) {
                view.showProgress();
                view.disableInputs();
            }
            performLogin(new UserPropertyCollection(properties));
        }
    }

    protected void performLogin(ComponentHolder registeredComponents) {
        // Created lazily, so fetchLogin runs only on subscription, on an io thread; onLoginSuccess
        // or onLoginError then run on the main thread.
        addSubscription(Single.create(
                (Single.OnSubscribe<Profile>) subscriber -> {fetchLogin(registeredComponents, subscriber);})
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onLoginSuccess, this::onLoginError));
    }

    private static void fetchLogin(ComponentHolder registeredComponents, SingleSubscriber subscriber) {
        try {
            // Any throwable from the config, the queue or the sign-in is logged and passed to
            // onError instead of escaping the io thread.
            subscriber.onSuccess(AuthenticationManager.getConfig().getTaskQueue().signIn(registeredComponents));
        } catch (Throwable t) {
            timber.log.Timber.e(t);
            subscriber.onError(t);
        }
    }

    protected void onLoginError(Throwable t) {
        view.showError(t);
    }

    protected void onLoginSuccess(Profile profile) {
        // Casts the attached view to LogInActivity, which the navigator needs to open the home
        // screen before the view is told to navigate.
        AuthenticationManager.getNavigator().openHome((LogInActivity)view);
        view.navigateToHome();
    }

    public void onSignUpClicked() {
        if (view != null) {
            view.hideProgress();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (view != null) {
            view.showProgress();
        }
    }

    public void onInputChanged(String email, String password) {
        // Enables the button only when both fields are non-empty; TextUtils.isEmpty treats null as
        // empty, so a null field keeps it disabled.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            if (view != null) {
                view.enableLoginButton();
            }
        } else {
            if (view != null) {
                view.disableLoginButton();
            }
        }
    }

    protected boolean areInputsValid(String email, String password) {
        return isEmailValid(email) && isPasswordValid(password);
    }

    protected boolean isEmailValid(String email) {
        boolean isValidEmail = ValidationUtils.isValidEmail(email);

        if (!isValidEmail && view != null) {
            view.showEmailError();
        }

        return isValidEmail;
    }

    protected boolean isPasswordValid(String password) {
        boolean isValidPassword = PasswordValidator.isValid(password);

        if (!isValidPassword && view != null) {
            view.showPasswordError();
        }

        return isValidPassword;
    }

    public void onForgotPassword() {
        if (view != null) {
            view.navigateToForgotPassword();
        }
    }
}
