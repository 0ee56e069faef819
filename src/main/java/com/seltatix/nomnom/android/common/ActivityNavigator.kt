/*
 * Collects screen helpers: starting activities through one intent builder, reading extras,
 * finishing with a result, screen metrics, keyboard mode, and fading views in and out. The fade
 * helpers keep their state on the view itself in the ANIMATION_TAG_KEY tag, which is non-null
 * while a fade is running and cleared when it ends. Each fade cancels the view's running animation
 * before starting its own, and CancellableAnimatorListener lets that cancelled animation's end
 * callback return early so it cannot override the newer fade.
 */
package com.seltatix.nomnom.android.common

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import logging.util.ErrorLogger

object ActivityNavigator {

    /**
     * Marker objects put in the view's animation tag; the checks below only test for null, so
     * either marker just means a fade has started and not yet ended.
     */
    private val visibleTag = Any()
    private val goneTag = Any()
    private const val longDurationMs = 7_000L

    /**
     * Only read through defaultDuration; nothing in this object changes it, so it stays 4000 ms.
     */
    private var defaultDurationMs = 4_000L

    val defaultDuration: Long
        get() {
            return defaultDurationMs
        }

    // Screens open on top of the caller; one already on top is not opened twice.
    // A caller without an activity (a fragment no longer attached) opens nothing.
    @JvmStatic
    fun startActivity(activity: Activity?, activityClass: Class<out Activity>) {
        startActivityWithExtras(activity, activityClass, null)
    }

    @JvmStatic
    fun startActivityWithExtras(activity: Activity?, activityClass: Class<out Activity>, extras: Bundle?) {
        // A null activity makes the call return silently with nothing started.
        activity ?: return
        activity.startActivity(createIntent(activity, activityClass, extras, Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity?, activityClass: Class<out Activity>, extras: Bundle?, requestCode: Int) {
        activity ?: return
        activity.startActivityForResult(createIntent(activity, activityClass, extras, Intent.FLAG_ACTIVITY_SINGLE_TOP), requestCode)
    }

    // For a screen that opens another copy of itself (nested choices)
    @JvmStatic
    fun startActivityForResultNoFlags(activity: Activity?, activityClass: Class<out Activity>, extras: Bundle?, requestCode: Int) {
        activity ?: return
        // Flags of 0 leave out SINGLE_TOP, so a new copy starts even when the same class is
        // already on top.
        activity.startActivityForResult(createIntent(activity, activityClass, extras, 0), requestCode)
    }

    @JvmStatic
    fun startIntent(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
    }

    @JvmStatic
    fun getIntentExtras(activity: Activity): Bundle {
        // With no intent or no extras this returns a fresh empty Bundle, so callers never get
        // null, but writes to that Bundle are not kept anywhere.
        return activity.intent?.extras ?: Bundle()
    }

    // The screen is done: it closes and hands RESULT_OK to the one that opened it
    @JvmStatic
    fun finishWithResult(activity: Activity) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    @JvmStatic
    fun setViewEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    private fun createIntent(activity: Activity, activityClass: Class<out Activity>, extras: Bundle?, flags: Int): Intent {
        val intent = Intent(activity, activityClass)
        // Adding flags of 0 leaves the intent's flags unchanged.
        intent.addFlags(flags)
        if (extras != null) {
            intent.putExtras(extras)
        }
        return intent
    }

    @JvmStatic
    fun getDisplaySize(activity: Activity): Point {
        val wm = activity.windowManager
        val defaultDisplay = wm.defaultDisplay
        val point = Point()
        // Fills the new Point with the default display's width and height in pixels.
        defaultDisplay.getSize(point)
        return point
    }

    @JvmStatic
    fun configureSoftInput(activity: Activity) {
        // Does nothing when the window is null; anything thrown by the mode change or
        // ActivityHelper is logged and swallowed.
        try {
            activity.window?.let {
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                ActivityHelper.applyTo(activity)
            }
        } catch (thr: Throwable) {
            ErrorLogger.logError(thr)
        }
    }

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        // A null context yields 0.
        if (context != null) {
            val r = context.resources
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics
            )
            // toInt truncates: 10 dp at a density of 2.75 gives 27.5, returned as 27.
            return px.toInt()
        }
        return 0
    }

    // When animated is false the visibility is applied at once without a fade
    @JvmStatic
    fun animateVisibility(
        view: View,
        visible: Boolean,
        animated: Boolean = false,
        endAction: () -> Unit = {}
    ) {
        when {
            visible -> {
                fadeIn(view, animated, endAction)
            }
            !visible -> {
                fadeOut(view, animated, endAction)
            }
        }
    }

    @JvmStatic
    fun fadeIn(view: View, animated: Boolean, endAction: () -> Unit) {
        if (!animated) {
            // Cancelling first stops a running fade from setting its own visibility at its end;
            // the tag is not cleared on this path.
            view.animate().cancel()
            view.alpha = 1f
            view.visibility = View.VISIBLE
            endAction()
            return
        }

        // Skips only a view that is already fully shown with no fade running; a view whose
        // fade-out is still running keeps its tag, so the fade-in goes ahead.
        if (view.visibility == View.VISIBLE && view.alpha == 1f && view.getTag(
                R.id.ANIMATION_TAG_KEY
            ) == null
        ) {
            //prevent trigger animation again and again
            return
        }
        view.setTag(R.id.ANIMATION_TAG_KEY, visibleTag)
        // Cancelling the old animation marks its listener cancelled, so its end callback returns
        // before touching visibility or the tag.
        view.animate().cancel()
        view.animate().alpha(1f).setListener(
            object : CancellableAnimatorListener() {

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // In case we're fading in multiple times, ensure that we have alpha = 0 before we
                    // animate to alpha = 1, and ensure that the view is visible.
                    if (view.visibility != View.VISIBLE) {
                        // Alpha is reset only for a hidden view; a visible view at partial alpha
                        // fades up from where it is.
                        view.alpha = 0f
                        view.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // isCancelled is reset in onAnimationStart, so it reflects only a cancel of
                    // this run.
                    if (isCancelled) return
                    super.onAnimationEnd(animation)

                    // In case we're fading in multiple times, ensure that the view's visibility is set
                    // properly
                    view.visibility = View.VISIBLE
                    // Clearing the tag re-enables the early-return check above for the next call.
                    view.setTag(R.id.ANIMATION_TAG_KEY, null)
                    endAction()
                }

            }
        ).start()

    }

    @JvmStatic
    fun fadeOut(view: View, animated: Boolean = false, endAction: () -> Unit = {}) {
        if (!animated) {
            view.animate().cancel()
            // Alpha is left as it was here; after an animated fade-out it stays 0 until a fade-in
            // sets it to 1.
            view.visibility = View.GONE
            endAction()
            return
        }

        // Skips only a view already gone with no fade running; a view whose fade-in is still
        // running has its tag set, so it is faded out.
        if (view.visibility == View.GONE && view.getTag(R.id.ANIMATION_TAG_KEY) == null) {
            //prevent trigger animation again and again
            return
        }
        view.setTag(R.id.ANIMATION_TAG_KEY, goneTag)
        view.animate().cancel()
        view.animate().alpha(0f).setListener(
            object : CancellableAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isCancelled) return
                    super.onAnimationEnd(animation)
                    // In case we're fading out multiple times, ensure that the view's visibility is set
                    // properly
                    view.visibility = View.GONE
                    // Clearing the tag here marks the view idle, so later calls can use the
                    // early-return checks again.
                    view.setTag(R.id.ANIMATION_TAG_KEY, null)
                    endAction()
                }
            }
        ).start()
    }

    @JvmStatic
    fun animateVisibility(view: View, visible: Boolean) {
        // Two-argument form: always applies the visibility at once, with no fade.
        animateVisibility(view, visible, animated = false)
    }

    /**
     * Base listener that records whether the run was cancelled between start and end; subclasses
     * check isCancelled in onAnimationEnd and ignore a cancelled run.
     */
    abstract class CancellableAnimatorListener : Animator.AnimatorListener {
        var isCancelled: Boolean = false
            private set

        override fun onAnimationStart(animation: Animator) {
            isCancelled = false
        }

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {
            isCancelled = true
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
