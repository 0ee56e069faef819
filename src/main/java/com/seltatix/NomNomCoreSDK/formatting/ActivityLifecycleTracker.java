package com.seltatix.NomNomCoreSDK.formatting;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;

import org.parceler.Parcels;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

//  This class implements the interface ActivityLifecycleCallbacks
//  which will receive call backs when activities are resumed/paused
//  so listeners can be told when the app moves to the foreground or
//  background.  It is used as a singleton registered on the Application.
@SuppressWarnings({"unused"})
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    //  Listener interface that will be used to propagate FOREGROUND and BACKGROUND events
    @SuppressWarnings({"UnusedDeclaration"})
    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    //  Interval after which we will declare that we are in the background
    public final long idleDelayMillis = 500;
    // Single shared tracker. register creates it once, and getInstance returns null until register
    // has run.
    private static ActivityLifecycleTracker instance;
    //  Weak reference to the current activity
    private WeakReference<AppCompatActivity> activityRef;
    // resumed means the app is currently reported as foreground, and paused means the last event
    // was a pause. Background is announced only when both hold after the delay.
    private boolean resumed = false;
    private boolean paused = true;
    private Runnable pendingPause;
    // The no-argument Handler binds to the looper of the thread that builds the tracker, so
    // register must run on a thread with a looper, normally the main thread.
    private Handler handler = new Handler();
    // Copy-on-write so listeners can be added or removed while a notification loop is iterating.
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    public ActivityLifecycleTracker() {
    }

    //  Creates the tracker and registers it with the Application object on first use
    @SuppressWarnings({"UnusedDeclaration"})
    public static ActivityLifecycleTracker register(Application app) {
        // Only the first call registers callbacks. Later calls return the same instance and ignore
        // their app argument.
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public static ActivityLifecycleTracker getInstance() {
        return instance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        trackActivity(activity);
        paused = false;

        boolean wasBackground = !resumed;
        resumed = true;
        //  If we have a pending pause... remove it from the callback system
        if (pendingPause != null) {
            // Cancelling here keeps a quick pause then resume, such as moving between two
            // activities, from announcing background.
            handler.removeCallbacks(pendingPause);
        }
        //  If we were in the background and have moved to the foreground... post event to listeners
        if (wasBackground) {
            //  Notify callbacks
            for (ForegroundListener listener : listeners) {
                // A failing listener is logged and does not stop the others from being told.
                try {
                    listener.onForeground();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    // Tracks the current activity so it can be accessed later
    private void trackActivity(Activity activity) {
        // Activities that are not AppCompatActivity clear the reference, so getCurrentActivity
        // then returns null. The weak reference lets a finished activity be collected.
        if (activity instanceof AppCompatActivity)
            this.activityRef = new WeakReference<>((AppCompatActivity) activity);
        else
            this.activityRef = null;
    }

    // Gets the current activity, if it is still available
    @SuppressWarnings({"UnusedDeclaration"})
    public AppCompatActivity getCurrentActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        //  Cancel any pause that is still pending
        if (pendingPause != null) {
            handler.removeCallbacks(pendingPause);
        }
        //  Setup a pending pause Runnable to run with a delay
        Runnable waitPause = new Runnable() {
            @Override
            public void run() {
                if (resumed && paused) {
                    //  As far as we know... we are backgrounded so we will announce
                    resumed = false;

                    //  Notify callbacks
                    for (ForegroundListener listener : listeners) {
                        try {
                            listener.onBackground();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                }
            }
        };
        // The check runs 500 ms later. If any activity resumed meanwhile, paused is false and no
        // background event fires.
        handler.postDelayed(pendingPause = waitPause, idleDelayMillis);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Basket basket = Parcels.unwrap(savedInstanceState.getParcelable("basket"));
            // A basket already held in memory wins over the saved copy.
            if (basket != null && BasketManager.getInstance().getBasket() == null) {
                BasketManager.getInstance().setBasket(basket);
                Timber.i("Basket restored");
            }
            // Keys here must match the ones written in onActivitySaveInstanceState.
            String phonenumber = savedInstanceState.getString("phonenumber", "");
            if (!TextUtils.isEmpty(phonenumber)) {
                //  Phone number has been saved to the state so restore it from there
                try {
                    BasketManager.getInstance().setCampaignCode(phonenumber);
                    Timber.i("Phone number restored");
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket != null)
            bundle.putParcelable("basket", Parcels.wrap(basket));
        try {
            String phonenumber = BasketManager.getInstance().getSessionToken();
            if (!TextUtils.isEmpty(phonenumber))
                bundle.putString("phonenumber", phonenumber);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }


}
