/*
 * Drives the change-password screen. It checks both passwords, shows loading on the attached view,
 * and then runs the change on an IO thread, reporting back on the main thread. submit validates
 * first; changePassword then builds an Rx Completable whose work calls the account manager's
 * updateProfile. Its subscriber closes the screen on success or shows the error on failure. Every
 * view call is guarded by a null check on mView because the view can be detached while the request
 * runs. updateButtonState is separate and is called on every text change.
 */
package com.seltatix.apps.stock.views.profile.password;

import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.views.common.BasePresenter;
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection;
import com.seltatix.nomnom.a.a.e.userproperty.ZipUserProperty;
import com.seltatix.nomnom.android.common.utils.ValidationUtils;

import logging.util.ErrorLogger;
import rx.Completable;
import rx.CompletableSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordPresenter extends BasePresenter<PasswordView> {

    public void submit(String oldPassword, String newPassword) {
        // Because && short-circuits, the new password is checked only if the old one passes. With
        // a 5-character old password, only the old-password error shows, even if the new one is
        // also too short.
        if (validateOldPassword(oldPassword) && validateNewPassword(newPassword)) {

            if (mView != null) {
                mView.hideKeyboard();
                mView.showLoading();
            }
            changePassword(oldPassword, newPassword);
        }
    }

    /**
     * Only emptiness matters here; the length rule is applied at submit. Both arguments must be
     * non-null, since isEmpty is called on each.
     */
    public void updateButtonState(String oldPassword, String newPassword) {
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            if (mView != null) {
                mView.disableUpdateButton();
            }
        } else {
            if (mView != null) {
                mView.enableUpdateButton();
            }
        }
    }

    private boolean validateOldPassword(String password) {
        boolean isValid = isValidPassword(password);

        if (!isValid && mView != null) {
            mView.showOldPasswordError();
        }

        return isValid;
    }

    private boolean validateNewPassword(String password) {
        boolean isValid = isValidPassword(password);
        if (!isValid && mView != null) {
            mView.showNewPasswordError();
        }

        return isValid;

    }

    /**
     * Both fields share one length rule, with bounds 8 and 20 passed to ValidationUtils.
     */
    private boolean isValidPassword(String password) {
        return ValidationUtils.isLengthInRange(password, 8, 20);
    }

    private void changePassword(final String oldPassword, final String newPassword) {
        // The work runs on Schedulers.io(), and its results are delivered on the Android main
        // thread, so the view is touched only from the UI thread.
        Completable.create(new Completable.OnSubscribe() {
            @Override
            public void call(CompletableSubscriber subscriber) {
                try {
                    // The new password goes into ZipUserProperty and the old one into
                    // CityUserProperty. The account manager receives both together in one
                    // collection.
                    UserPropertyCollection userProperties = new UserPropertyCollection(
                            new ZipUserProperty(newPassword),
                            new CityUserProperty(oldPassword));

                    NomNomApplication.getComponentFromContext(NomNomApplication.getInstance())
                            .getAccountManager()
                            .updateProfile(userProperties);
                    // Success is signalled only after updateProfile returns without throwing. Any
                    // throwable is logged and sent to onError instead.
                    subscriber.onCompleted();
                } catch (Throwable throwable) {
                    ErrorLogger.log(throwable);
                    subscriber.onError(throwable);
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableSubscriber() {
            @Override
            public void onSubscribe(Subscription subscription) {
                // Hands the subscription to BasePresenter as soon as the work is subscribed,
                // before any result arrives.
                addSubscription(subscription);
            }

            @Override
            public void onCompleted() {
                // If the view was detached while the request ran, the result is dropped without
                // any UI update.
                if (mView != null) {
                    mView.hideLoading();
                    mView.closeScreen();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showError((Exception) throwable);
                }
            }
        });
    }
}
