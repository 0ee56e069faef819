/*
 * Drives the order-time screen. It loads the store's order-ahead schedule on a background thread,
 * caches it, turns the chosen day into a list of selectable times, and writes the chosen time to
 * the basket. loadSchedule sets up the view and starts the fetch, and the cached StoreSchedule
 * then feeds both the day list and buildTimeSlots. setBasketTime takes one of two paths: pickup
 * applies the time directly, while delivery first asks the view to start an order and, only on
 * success, applies the time and then the delivery address. Each background step runs on the io
 * scheduler, delivers on the main thread, and checks mView for null before touching the view.
 */
package com.seltatix.apps.stock.views.order.timing;

import android.content.DialogInterface;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.StartEndTime;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.StoreManager;
import com.seltatix.apps.stock.utils.DateUtils;
import com.seltatix.apps.stock.utils.OrderStarter;
import com.seltatix.apps.stock.views.common.BasePresenter;
import com.seltatix.apps.stock.views.common.ValueHolder;
import com.seltatix.nomnom.model.DeliveryDetails;
import com.seltatix.nomnom.model2.ServiceType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderTimePresenter extends BasePresenter<OrderTimeView> {

    /**
     * Used both as the key format of the order-ahead schedule map and to build dayLabel, so the
     * two match; with a different pattern on either side, buildTimeSlots would find no entry for
     * the day.
     */
    private static final String DAY_LABEL_FORMAT = "EEEE MMMM dd";
    /**
     * Slot spacing. INTERVAL_MILLI is the same 15 minutes in milliseconds (15 * 60 * 1000 =
     * 900000), so the two constants must change together.
     */
    private static final int INTERVAL_MINUTES = 15;
    private static final int INTERVAL_MILLI = 15 * 60 * 1000;

    /**
     * Static, so it is shared by every presenter instance; it starts as today's label and is
     * recomputed each time a schedule arrives.
     */
    private static String dayLabel = DateUtils.formatDate(new Date(), DAY_LABEL_FORMAT);

    /**
     * Holds the fetched schedule. Once it has a value, loadSchedule returns early, so only
     * refreshSchedule fetches again.
     */
    private ValueHolder<StoreSchedule> scheduleCache = new ValueHolder<StoreSchedule>();
    /**
     * Store whose local time buildTimeSlots uses; while it is null, the device clock is used
     * instead.
     */
    private Store store;

    /**
     * Does nothing once a schedule is cached, so repeated calls neither rebuild the view nor
     * refetch.
     */
    public void loadSchedule(Store forStore, ServiceType serviceType) {
        if (scheduleCache.hasValue()) {
            return;
        }

        this.store = forStore;
        prepareView();
        refreshSchedule(this.store, serviceType);
    }

    /**
     * Ignores the cache, so a successful result replaces any cached schedule; unlike loadSchedule,
     * it does not change the store field.
     */
    public void refreshSchedule(Store forStore, ServiceType serviceType) {
        if (mView != null) {
            mView.showLoading();
        }

        this.fetchScheduleAsync(forStore, serviceType);
    }

    // for delivery orders a given address is applied after the time has been set
    public void setBasketTime(Date date, DeliveryDetails deliveryAddress, boolean forPickup) {
        // A null date gives a null BasketTimeWanted, which applyBasketTime handles by only
        // refreshing the basket fees.
        final BasketTimeWanted timeWanted = (date != null) ? new BasketTimeWanted(new org.joda.time.DateTime(date)) : null;
        if (forPickup) {
            applyBasketTime(timeWanted, deliveryAddress, true);

        } else {
            // the order is started first, then the time is applied
            startOrder(timeWanted, deliveryAddress, false);
        }
    }

    /**
     * The label must be a key in DAY_LABEL_FORMAT. Before a schedule is cached, the view receives
     * an empty list.
     */
    public void showTimeSlots(String label) {
        if (mView != null) {
            mView.setTimeSlots(buildTimeSlots(label));
        }
    }

    /**
     * Basket options are shown only when the basket manager currently holds a basket; with no view
     * attached, nothing is set up.
     */
    private void prepareView() {

        if (mView == null) {
            return;
        }

        // set up view elements
        mView.setupHeader();
        mView.setupDayPicker();
        mView.setupTimePicker();
        if (hasBasket()) {
            mView.showBasketOptions();
        }
    }

    /**
     * Runs requestSchedule on the io scheduler and delivers the single result or the error on the
     * main thread; the returned Subscription is passed to addSubscription.
     */
    private void fetchScheduleAsync(final Store store, final ServiceType serviceType) {
        addSubscription(Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object objectSubscriber) {
                // The raw OnSubscribe hands over an untyped subscriber, so it is cast to the typed
                // one before use.
                Subscriber<? super StoreSchedule> ss = (Subscriber<? super StoreSchedule>) objectSubscriber;
                // Skips the schedule request if the subscriber has already gone.
                if (ss.isUnsubscribed()) return;

                try {
                    ss.onNext(requestSchedule(store, serviceType));

                } catch (Throwable t) {
                    // Errors are logged and passed on, so the onError below shows the schedule
                    // error.
                    timber.log.Timber.e(t);
                    ss.onError(t);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StoreSchedule>() {

                    @Override
                    public void onNext(StoreSchedule storeSchedule) {
                        // Cached before the view check, so the schedule is kept even when no view
                        // is attached.
                        scheduleCache.setValue(storeSchedule);

                        if (mView != null) {
                            mView.hideLoading();
                            // Day labels are the map's keys, in the map's own iteration order.
                            mView.setDays(new ArrayList<>(storeSchedule.getOrderAheadSchedule(DAY_LABEL_FORMAT).keySet()));
                            // Resets the shared label to today, so the first slots shown are
                            // today's; if today has no entry in the schedule, that list is empty.
                            dayLabel = DateUtils.formatDate(new Date(), DAY_LABEL_FORMAT);
                            mView.setTimeSlots(buildTimeSlots(dayLabel));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        // The cache is left as it was, so after a failed first fetch loadSchedule
                        // will try again.
                        if (mView != null) {
                            mView.hideLoading();
                            mView.showScheduleError();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    /**
     * Two blocking calls in sequence: the store's advance-order day count sets how many days the
     * schedule covers. Any exception propagates to the fetch's onError.
     */
    private StoreSchedule requestSchedule(Store store, ServiceType serviceType) throws Exception {

        int orderWindow = StoreManager.getInstance().getAdvanceOrderDays(store, DataSource.OriginalData);
        return StoreManager.getInstance().getStoreSchedule(store, serviceType, orderWindow, DataSource.OriginalData);
    }

    /**
     * Worked example: opening 11:00, closing 14:00, local time 12:07, lead time 20 minutes. Now is
     * after opening, so the base is 12:27, rounded up to 12:30, which gives 12:30, 12:45 and so on
     * through 14:00, seven slots. If the first slot already falls after closing, the list is
     * empty.
     */
    private List<Date> buildTimeSlots(String dayLabel) {
        if (!scheduleCache.hasValue()) {
            return new ArrayList<>();
        }

        // The map is rebuilt from the cached schedule on each call, and a day missing from it
        // yields an empty list.
        final Map schedules = scheduleCache.getValue().getOrderAheadSchedule(DAY_LABEL_FORMAT);
        StartEndTime schedule = (StartEndTime) schedules.get(dayLabel);
        if (schedule == null) {
            return new ArrayList<>();
        }

        final List<Date> timeSlots = new ArrayList<>();
        final Date startTime = schedule.getStartTime();
        final Date endTime = schedule.getEndTime();

        final Date currTime;
        // With a known store, the current time is converted through AppUtils.toLocalTime for that
        // store.
        if(store != null) {
            currTime = AppUtils.toLocalTime(new Date(), store);
        }
        else{
            currTime =  new Date();
        }

        // Never zero: leadTimeMillis returns at least the 15-minute default.
        final int filterPrepTime = leadTimeMillis();

        // the first slot is the later of opening time and now, plus the prep time, rounded up to the interval
        Date itemTime = roundToInterval(currTime.before(startTime)
                ? new Date(startTime.getTime() + filterPrepTime)
                : new Date(currTime.getTime() + filterPrepTime));
        // The end test is inclusive, so a slot exactly at the end time is offered; each step adds
        // INTERVAL_MILLI.
        for (; itemTime.before(endTime) || itemTime.equals(endTime); itemTime = new Date(itemTime.getTime() + INTERVAL_MILLI))
        {
            timeSlots.add(itemTime);
        }

        return timeSlots;

     }

    /**
     * Converts the basket's lead estimate from minutes, so 25 minutes becomes 1,500,000 ms. With
     * no basket, or a lead of zero or less, the result is 15 minutes.
     */
    private int leadTimeMillis() {
        final Basket basket = BasketManager.getInstance().getBasket();
        final int leadMillis = (basket != null && basket.leadEstimateTimeInMins > 0)
                ? (int) (basket.leadEstimateTimeInMins * 60 * 1000) : 0;

        // fall back to the default interval when no lead time is given
        return (leadMillis == 0)
                ? 15 * 60 * 1000
                : leadMillis;
    }

    /**
     * Drops seconds and milliseconds, then rounds the minutes up to the next multiple of 15.
     * 12:27:40 becomes 12:30, 12:30:59 stays 12:30, and 12:52 gains 8 minutes to become 13:00,
     * with Calendar.add carrying into the hour.
     */
    private Date roundToInterval(Date startTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startTime);

        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        int minutes = cal.get(Calendar.MINUTE);
        int extra = minutes % INTERVAL_MINUTES;
        if (extra > 0) cal.add(Calendar.MINUTE, INTERVAL_MINUTES - extra);

        return cal.getTime();
    }


    /**
     * Asks the view to start the order and applies the time only if that succeeds. With no view
     * attached, nothing happens; a failed start only hides the loading state.
     */
    private void startOrder(final BasketTimeWanted timeWanted, final DeliveryDetails deliveryAddress, final boolean forPickup) {
        if (mView != null) {
            mView.showLoading();
            mView.startOrder(new OrderStarter.OrderStartCallback() {
                @Override
                public void onOrderStartCallback(boolean isSuccess) {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                    if (isSuccess) applyBasketTime(timeWanted, deliveryAddress, forPickup);
                }
            });
        }
    }

    /**
     * Stores the given time on the basket, or with no time only refreshes the basket fees. On
     * success, a delivery with an address goes on to applyDeliveryAddress, which keeps the loading
     * state and finishes the flow; any other case reports the time as updated at once.
     */
    private void applyBasketTime(final BasketTimeWanted timeWanted, final DeliveryDetails address, final boolean forPickup) {
        if (mView != null) {
            mView.showLoading();
        }

        Completable.create(new Completable.OnSubscribe() {
            @Override
            public void call(CompletableSubscriber o) {
                CompletableSubscriber subscriber = (CompletableSubscriber) o;
                try {
                    if (timeWanted != null) {
                        BasketManager.getInstance().setTimeWanted(timeWanted);
                    } else {
                        BasketManager.getInstance().refreshBasketFees();
                    }
                    subscriber.onCompleted();

                } catch (Throwable t) {
                    timber.log.Timber.e(t);
                    subscriber.onError(t);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {
                        if (!forPickup && address != null) {
                            applyDeliveryAddress(address);

                        } else {
                            if (mView != null) {
                                mView.hideLoading();
                                mView.onTimeUpdated();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.showError((Exception) e);
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // The subscription is registered through addSubscription as soon as it is
                        // subscribed, before the basket work completes.
                        addSubscription(subscription);
                    }
                });
    }

    /**
     * Runs only after the time has been applied. On failure, the view gets a delivery error
     * together with the two dialog listeners below, so the user can either clear the basket and
     * restart or switch to pickup.
     */
    private void applyDeliveryAddress(final DeliveryDetails deliveryDetails) {
        Completable.create(new Completable.OnSubscribe() {
            @Override
            public void call(CompletableSubscriber o) {
                CompletableSubscriber subscriber = (CompletableSubscriber) o;

                try {
                    BasketManager.getInstance().updateDeliveryInfo(deliveryDetails);
                    subscriber.onCompleted();

                } catch (Throwable t) {
                    timber.log.Timber.e(t);
                    subscriber.onError(t);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {

                        if (mView != null) {
                            mView.hideLoading();
                            mView.onTimeUpdated();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (mView != null) {
                            mView.hideLoading();
                            mView.showDeliveryError((Exception) e, clearBasketListener, pickupListener);
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        addSubscription(subscription);
                    }});
                }

    /**
     * Reached only from pickupListener: switches the basket's order type to pickup, then reports
     * the time as updated without applying the time again.
     */
    private void setPickupOrder() {
        if (mView != null) {
            mView.showLoading();
        }

        Completable.create(new Completable.OnSubscribe() {
            @Override
            public void call(CompletableSubscriber o) {
                CompletableSubscriber subscriber = (CompletableSubscriber) o;

                try {
                    BasketManager.getInstance().setOrderType(LegacyDeliveryMode.Pickup);
                    subscriber.onCompleted();

                } catch (Throwable t) {
                    timber.log.Timber.e(t);
                    subscriber.onError(t);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onTimeUpdated();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.showError((Exception) e);
                        }

                    }

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        addSubscription(subscription);
                    }
                });
    }



    /**
     * Both methods read the basket manager's current basket on each call; nothing is cached here.
     */
    private boolean hasBasket() {
        return currentBasket() != null;
    }

    private Basket currentBasket() {
        return BasketManager.getInstance().getBasket();
    }

    /**
     * Dismisses the dialog, then asks the view to clear the basket and restart ordering.
     */
    private DialogInterface.OnClickListener clearBasketListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            if (mView != null) {
                mView.clearBasket();
                mView.restartOrder();
            }
        }
    };

    /**
     * Dismisses the dialog and converts the order to pickup through setPickupOrder.
     */
    private DialogInterface.OnClickListener pickupListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            setPickupOrder();
        }
    };

}
