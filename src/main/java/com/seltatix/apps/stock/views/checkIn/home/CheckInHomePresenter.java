/*
 * Loads stored-value cards and loyalty rewards off the main thread, keeps the last result in a
 * value holder, and pushes it to whatever view is attached. refresh redraws from the held result
 * and only fetches, from cached data, when nothing is held yet. fetchData reads the cards, picks a
 * selected card, loads the rewards on the io scheduler, and delivers the result on the Android
 * main thread. The selection carries over between fetches by matching card ids, and selectCard
 * replaces it in a new snapshot. attachView must be given a CheckInHomeView.
 */
package com.seltatix.apps.stock.views.checkIn.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.LoyaltyManager;
import com.seltatix.NomNomCoreSDK.manager.StoreValueCardManager;
import com.seltatix.apps.stock.views.common.BasePresenter;
import com.seltatix.apps.stock.views.common.ValueHolder;

import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CheckInHomePresenter extends BasePresenter {

    private CheckInHomeView view;
    /**
     * Empty until the first successful fetch. It is read on the io thread inside fetchData and
     * written on the main thread.
     */
    private ValueHolder<CheckInData> state = new ValueHolder<>();

    @Override
    public void attachView(Object view) {
        // The cast throws ClassCastException for any object that is not a CheckInHomeView.
        setView((CheckInHomeView) view);
    }

    public void refresh() {
        // Once data is held, refresh never reloads. Reloading happens only through a direct
        // fetchData call.
        if(state.hasValue()) {
            if(view != null)
                view.showData(state.getValue().getCards(), state.getValue().getRewards(), state.getValue().getSelectedCard());
        }else {
            fetchData(DataSource.CachedData);
        }
    }

    public void fetchData(@NonNull DataSource source) {
        if(view != null) view.showLoading();
        addSubscription(Single.create(new Single.OnSubscribe<CheckInData>() {
            @Override
            public void call(SingleSubscriber<? super CheckInData> subscriber) {
                // Skips all work if the subscriber unsubscribed before the io thread ran this.
                if(subscriber.isUnsubscribed()) return;
                try {
                    List<StoreValueCard> cards;
                    StoreValueCard selectedCard;

                    cards = StoreValueCardManager.getInstance().getCards(source);
                    // A previous selection is looked up by card id in the freshly loaded list, so
                    // the same card stays selected across reloads.
                    if(state.hasValue())
                        selectedCard = pickCard(cards, state.getValue().getSelectedCard());
                    else
                        selectedCard = pickCard(cards, null);

                    // Rewards load in the same io call after the cards, so an exception from
                    // either one ends in onError.
                    subscriber.onSuccess(new CheckInData(loadRewards(source), cards, selectedCard));
                }catch (Throwable e) {
                    timber.log.Timber.e(e);
                    // On failure the held state and the view's data stay as they were, and onError
                    // only hides the loading indicator.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<CheckInData>() {
            @Override
            public void onSuccess(CheckInData data) {
                // State is stored before the view check, so a result that arrives while no view is
                // attached is still shown by the next refresh.
                state.setValue(data);
                if(view != null) {
                    view.showData(data.getCards(), data.getRewards(), data.selectedCard);
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(view != null)
                    view.hideLoading();
            }
        }));
    }

    public void stopLoading() {
        if(view != null)
            view.showRefreshing();
    }

    public void selectCard(StoreValueCard card) {
        // Reuses the held lists, so it expects a prior successful load.
        state.setValue(new CheckInData(state.getValue().getRewards(), state.getValue().getCards(), card));
        if(view != null)
            view.showData(state.getValue().getCards(), state.getValue().getRewards(), state.getValue().getSelectedCard());
    }

    /**
     * Returns null for an empty list. With no current selection it asks the manager for its card.
     * Otherwise it takes the first card whose id equals the current one, and falls back to the
     * first card. For example, with cards [A, B] and a current selection with B's id it returns B;
     * with an unknown id it returns A.
     */
    private StoreValueCard pickCard(@NonNull List<StoreValueCard> cards, @Nullable StoreValueCard currentSelection) throws Exception {
        StoreValueCard selectedCard = null;
        if(!cards.isEmpty()) {
            if(currentSelection == null) {
                selectedCard = StoreValueCardManager.getInstance().getCard();
            }else {
                for(StoreValueCard svc : cards) {
                    if (svc.getCardId().equals(currentSelection.getCardId())) {
                        selectedCard = svc;
                        break;
                    }
                }
            }
        }
        return selectedCard == null && cards.size() > 0 ? cards.get(0) : selectedCard;
    }

    /**
     * Drops rewards marked as future, then sorts the rest, blocking the calling io thread until
     * the single sorted list is emitted.
     */
    private List<LoyaltyReward> loadRewards(@NonNull DataSource source) throws Exception{
        return Observable.from(LoyaltyManager.getInstance().getRewards(source))
                .filter(new Func1<LoyaltyReward, Boolean>() {
                    @Override
                    public Boolean call(LoyaltyReward reward) {
                        return !reward.isFuture();
                    }
                })
                .toSortedList(new Func2<LoyaltyReward, LoyaltyReward, Integer>() {
                    @Override
                    public Integer call(LoyaltyReward loyaltyReward, LoyaltyReward loyaltyReward2) {
                        // Rewards without an expiry date sort ahead of dated ones, and dated
                        // rewards sort by ascending expiry.
                        if(loyaltyReward.getExpiresOn() == null)
                            return -1;

                        if(loyaltyReward.getExpiresOn() != null && loyaltyReward2.getExpiresOn() != null)
                            return loyaltyReward.getExpiresOn().compareTo(loyaltyReward2.getExpiresOn());
                        else
                            return 1;
                    }
                }).toBlocking().single();
    }

    /**
     * Snapshot of one load. The fields are set only in the constructor, so a change of selection
     * builds a new instance.
     */
    private class CheckInData {

        private List<LoyaltyReward> rewards;
        private List<StoreValueCard> cards;
        private StoreValueCard selectedCard;

        public CheckInData(List<LoyaltyReward> rewards, List<StoreValueCard> cards, StoreValueCard selectedCard) {
            this.rewards = rewards;
            this.cards = cards;
            this.selectedCard = selectedCard;
        }

        public List<LoyaltyReward> getRewards() {
            return rewards;
        }

        public List<StoreValueCard> getCards() {
            return cards;
        }

        public StoreValueCard getSelectedCard() {
            return selectedCard;
        }
    }

    public void setView(CheckInHomeView view) {
        this.view = view;
    }
}
