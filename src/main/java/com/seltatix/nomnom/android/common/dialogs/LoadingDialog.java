/*
 * Shows a single non-cancelable loading dialog with Lottie animations, tracked in a static
 * instance that all the static methods share. showLoading creates and shows it once per activity,
 * and dismissLoading dismisses it and forgets it. dismissLoadingAnimated lets the looping loader
 * end, plays a success animation, then dismisses and runs a callback. isLoadingShowing only
 * reports whether the static field is set.
 */
package com.seltatix.nomnom.android.common.dialogs;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.seltatix.nomnom.android.common.R;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

public class LoadingDialog extends Dialog {
    /**
     * Holds the dialog for whichever activity asked last; a request from another activity replaces
     * it.
     */
    private static LoadingDialog instance;
    private LottieAnimationView loaderView;
    private LottieAnimationView successView;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public static void showLoading(Activity activity, String message) {
        if (activity != null && !activity.isFinishing()) {
            // A repeat request from the same activity is ignored, so repeated calls never stack
            // dialogs.
            if (instance != null && instance.getOwnerActivity() == activity) {
                return;
            }

            if (instance != null) {
                dismissLoading();
            }
            ActivityHelper.prepareForDialog(activity);
            instance = new LoadingDialog(activity);
            instance.setCancelable(false);
            instance.setOwnerActivity(activity);
            instance.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain the loader and success views; both fields stay null until
        // onCreate runs, which happens when the dialog is first shown.
        setContentView(R.layout.common_loading_indicator);
        loaderView = findViewById(R.id.loader);
        successView = findViewById(R.id.success);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the activity behind by 20 percent while the window background is transparent, so
        // only the layout's content shows.
        params.dimAmount = .2f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static void dismissLoadingAnimated(final Runnable runnable) {
        // When the loader's animation ends, swap it for the success view; dismiss shortly after that one ends.
        if (instance != null) {
            // With no dialog showing nothing happens and the runnable is never called; turning
            // looping off makes the loader stop after its current cycle, which fires
            // onAnimationEnd below.
            instance.loaderView.loop(false);
            instance.loaderView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The dialog may have been dismissed directly in the meantime; then the swap
                    // is skipped and the runnable never runs.
                    if (instance == null) {
                        return;
                    }
                    instance.successView.setVisibility(View.VISIBLE);
                    instance.loaderView.setVisibility(View.INVISIBLE);
                    instance.successView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Posting to the main looper runs the dismissal and the callback on
                            // the UI thread 100 ms after the success animation ends.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    if (runnable != null) {
                                        runnable.run();
                                    }
                                }
                            }, 100);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    instance.successView.playAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    public static void dismissLoading() {
        try {
            if (instance != null) {
                Activity ownerActivity = instance.getOwnerActivity();
                if (ownerActivity != null && !ownerActivity.isFinishing()) {
                    // The field is cleared even when the owner is finishing, so isLoadingShowing
                    // turns false either way.
                    instance.dismiss();
                }
                instance = null;
            }
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    public static boolean isLoadingShowing() {
        // Reflects only the static field, not whether the window is actually on screen.
        return instance != null;
    }
}
