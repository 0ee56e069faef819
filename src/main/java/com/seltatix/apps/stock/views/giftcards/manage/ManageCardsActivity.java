/*
 * Shows the user's stored-value cards in a pull-to-refresh list and lets them add a card. onCreate
 * binds the views, sets the data source to cached data, starts a background card load, builds the
 * list renderer and registers one receiver for two SDK events. Card loads fill the shared cards
 * list in place and then re-render it. Refresh requests go through UpdateManager, and the
 * poor-connection banner is updated from its sync state. Subclasses change the behaviour by
 * overriding setupCardList, renderCards, getCards and isTransferring; onCreate calls these hooks,
 * so an override runs before the subclass's own onCreate code.
 */
package com.seltatix.apps.stock.views.giftcards.manage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.managers.UpdateManager;
import com.seltatix.apps.stock.views.common.PoorConnectionViewHolder;
import com.seltatix.apps.stock.views.giftcards.GiftCardListRenderer;
import com.seltatix.apps.stock.views.giftcards.add.AddExistingCardActivity;
import com.seltatix.apps.stock.views.giftcards.reload.AddCardOptionsDialogFragment;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ManageCardsActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Shown, enabled and activated by renderCards only while at least one card is loaded; hidden
     * otherwise.
     */
    @BindView(R.id.doneButton) Button doneButton;
    @BindView(R.id.scrollView) protected ScrollView scrollView;
    @BindView(R.id.background) protected ImageView background;
    @BindView(com.olo.bostonmarket.R.id.swipe_refresh_layout) protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.poorConnectionViewContainer) protected View poorConnectionViewContainer;
    protected GiftCardListRenderer adapter;
    /**
     * Filled in place by loadCards and handed to the renderer as this same list object, so the
     * list is never replaced.
     */
    protected List<StoreValueCard> cards = new ArrayList<>();
    /**
     * Set to CachedData in onCreate; none of the shown code changes it.
     */
    private DataSource dataSource;
    protected PoorConnectionViewHolder poorConnectionView;
    /**
     * Bundle key that carries the isTransferring flag to the add-card screen or options sheet.
     */
    private String cardTransferKey = "transferringCard";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_cards);
        // Must come before loadCards, which uses swipeRefreshLayout straight away.
        ButterKnife.bind(this);
        // The listener attaches itself to the button, so no reference to it needs to be kept.
        new AddCardClickListener(this, findViewById(R.id.addCardButton));
        dataSource = DataSource.CachedData;
        showTitle(getString(R.string.giftCardManageTitle));
        // Called before setupCardList, so adapter is still null here; the completion callback
        // checks adapter again before rendering.
        loadCards();
        setupCardList();
        setupSwipeRefresh();
        registerReceivers();
        // Picks up a gift-card refresh that was already queued before the receivers existed, so
        // the spinner and banner show the current state.
        updateIfLoaded();
    }

    private void registerReceivers()
    {
        // The same receiver handles both events; onReceive tells them apart by action.
        BroadcastHelper.register(NomNomApplication.getInstance(), cardUpdateReceiver,
                SdkEvent.CardsUpdated);
        BroadcastHelper.register(NomNomApplication.getInstance(),
                cardUpdateReceiver,
                SdkEvent.DataDownloaded);
    }

    // Opens the add-card screen when cards exist, otherwise the add-card options sheet.
    public void openAddCard() {
        boolean isTransferring = isTransferring();
        Bundle bundle = new Bundle();
        bundle.putBoolean(cardTransferKey, isTransferring);
        if (!cards.isEmpty()) {
            AddExistingCardActivity.launch(this, bundle);
        } else {
            BottomSheetDialogFragment addCardBottomSheet = new AddCardOptionsDialogFragment();
            addCardBottomSheet.setArguments(bundle);
            addCardBottomSheet.show(getSupportFragmentManager(), addCardBottomSheet.getTag());
        }
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
        // Pull-to-refresh is enabled only while scrollY is not negative. At scrollY 0 or 40 it
        // stays enabled; an overscroll to -10 disables it.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                int scrollY = scrollView.getScrollY();
                swipeRefreshLayout.setEnabled(scrollY >= 0);
            }
        });
    }

    private void loadCards() {
        // The spinner is turned off in the completion callback unless the activity is finishing by
        // then.
        swipeRefreshLayout.setRefreshing(true);
        ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable()
        {
            @Override
            public void run() throws Exception {
                final List<StoreValueCard> fetched = StoreValueCardManager.getInstance().getCards(dataSource);
                ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback()
                {
                    @Override
                    public void run(Throwable e) {
                        // A closing activity ignores the result and leaves its views untouched.
                        if (isFinishing()) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        // If the fetch failed (e non-null), the old cards stay and nothing is
                        // re-rendered, but the spinner is still stopped.
                        if (e == null && adapter != null) {
                            // A null result keeps the previous cards and still re-renders them.
                            if (fetched != null) {
                                cards.clear();
                                cards.addAll(fetched);
                            }
                            renderCards();
                        }
                    }
                });
            }
        });
    }

    /**
     * Renders the list, then shows the done button only if at least one card is present; zero
     * cards hide it with GONE.
     */
    protected void renderCards()
    {
        if (adapter != null) {
            adapter.render();
            if (cards.size() > 0) {
                doneButton.setVisibility(View.VISIBLE);
                doneButton.setEnabled(true);
                doneButton.setActivated(true);
            } else {
                doneButton.setVisibility(View.GONE);
            }
        }
    }

    protected void setupCardList()
    {
        // Gets the cards list object itself, so later in-place updates show up on the next render.
        adapter = new GiftCardListRenderer(this, isTransferring(), cards);
        poorConnectionView = new PoorConnectionViewHolder(poorConnectionViewContainer);
    }

    /**
     * Hook for subclasses; this class always reports false.
     */
    protected boolean isTransferring() {
        return false;
    }

    /**
     * DataDownloaded only updates the sync and banner state; every other action (CardsUpdated)
     * reloads the list from dataSource. Nothing runs once the activity is finishing.
     */
    BroadcastReceiver cardUpdateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (!isFinishing()) {
                if (BroadcastHelper.isAction(intent, SdkEvent.DataDownloaded.val)) {
                    updateIfLoaded();
                } else {
                    loadCards();
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        UpdateManager.requestRefresh(new UpdateManager.DataType[]{UpdateManager.DataType.GiftCards});
    }

    /**
     * Acts only when gift cards are queued in UpdateManager; otherwise the spinner and banner keep
     * their current state.
     */
    private void updateIfLoaded() {
        boolean queued = UpdateManager.isQueued(UpdateManager.DataType.GiftCards);
        boolean synced = UpdateManager.isSynced(UpdateManager.DataType.GiftCards);

        if (queued) {
            applyLoadState(synced);
        }
    }

    // Hides the poor-connection banner after a successful sync, otherwise shows the last update time.
    private void applyLoadState(boolean synced) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (synced) {
            // Records a successful sync time so that a later failed sync can show it in the
            // banner.
            UpdateManager.saveLastUpdate(UpdateManager.DataType.GiftCards.type);
            if (poorConnectionView != null) {
                poorConnectionView.hideContainer();
            }
        } else {
            long lastUpdate = UpdateManager.getLastUpdate(UpdateManager.DataType.GiftCards.type);
            if (poorConnectionView != null) {
                poorConnectionView.showLastUpdated(lastUpdate);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Matches the two registrations made in onCreate.
        BroadcastHelper.unregister(NomNomApplication.getInstance(), cardUpdateReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The congratulation dialog needs all three conditions: result data present, request code
        // 123 and RESULT_OK.
        if (data != null && requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // The extra's key is a string resource, and a missing or empty message shows no
            // dialog.
            String extraMessage = data.getStringExtra(getString(R.string.resultMessage));
            if (extraMessage != null && !extraMessage.isEmpty()) {
                String message = extraMessage;
                DialogUtils.showDialogWithTitle(this, message, getString(R.string.resultCongrats));
            }
        }
    }

    /**
     * Hook that lets subclasses filter the list before it is passed to the renderer.
     */
    protected List<StoreValueCard> getCards() {
        return cards;
    }
}
