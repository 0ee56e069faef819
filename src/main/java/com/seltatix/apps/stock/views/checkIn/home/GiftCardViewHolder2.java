/*
 * Shows a horizontally snapping carousel with the loyalty card at position 0 and gift cards after
 * it, a row of indicator dots with one per position, and the current card's balance, name and
 * update time. The card list and selected card are read from the CheckInHomeAdapter given at
 * construction, and refresh redraws from them. A settled scroll or a refresh chooses a position,
 * highlights its dot, schedules the delayed flip handling and fills the texts. The quick-load
 * button opens receipt scanning for the loyalty position and runs a load-limit check for a gift
 * card.
 */
package com.seltatix.apps.stock.views.checkIn.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableSummary;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.UserManager;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.checkIn.scan.ScanReceiptActivity;
import com.seltatix.apps.stock.views.giftcards.manage.ManageCardsActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.decorations.EdgeHorizontalSpacingItemDecoration;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;
import com.seltatix.nomnom.android.common.utils.DialogUtils;

import java.util.Date;

import rx.Subscription;

public class GiftCardViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    ToolbarActivity context;
    Button loadAndManageButton;
    Button quickLoadButton;
    TextView cardNameText;
    TextView balanceText;
    TextView updatedAtText;
    TextView addNewCardText;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LinearLayout indicatorContainer;
    GiftCardAdapter adapter;
    /**
     * A value of -1 means no position has been chosen yet, and refresh then derives one from the
     * adapter's selected card. Any other value is a carousel position.
     */
    int selectedPosition = -1;
    private CheckInHomeAdapter cardState;
    /**
     * Once the delayed callback sets this, showCard stops scheduling refreshes. No shown code
     * resets it.
     */
    boolean quickLoadFailed;
    /**
     * Only one delayed task is pending at a time, because scheduleRefresh cancels the previous one
     * before starting another.
     */
    Subscription scrollSubscription;

    public GiftCardViewHolder2(ToolbarActivity context, View itemView, CheckInHomeAdapter cardState) {
        super(itemView);
        this.context = context;
        this.cardState = cardState;
        balanceText = (TextView) itemView.findViewById(R.id.cardBalance);
        cardNameText = (TextView) itemView.findViewById(R.id.cardName);
        updatedAtText = (TextView) itemView.findViewById(R.id.updatedAt);
        indicatorContainer = (LinearLayout) itemView.findViewById(R.id.indicatorContainer);
        loadAndManageButton = (Button) itemView.findViewById(R.id.loadAndManage);
        quickLoadButton = (Button) itemView.findViewById(R.id.quickLoad);
        addNewCardText = (TextView) itemView.findViewById(R.id.addNewCard);
        loadAndManageButton.setOnClickListener(this);
        quickLoadButton.setOnClickListener(this);
        quickLoadFailed = false;
        setupRecycler(itemView);
    }

    private void setupRecycler(View itemView) {
        adapter = new GiftCardAdapter(context, cardState.cards);
        recyclerView = (RecyclerView) itemView.findViewById(com.olo.bostonmarket.R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new EdgeHorizontalSpacingItemDecoration(ActivityHelper.dpToPx(15), ActivityHelper.dpToPx(15)));
        // The snap helper makes each fling settle on a single item, so when the scroll goes idle
        // the first completely visible item is the current card.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // This can be RecyclerView.NO_POSITION (-1) when no item is fully visible.
                    // cardAt then yields null, and the empty-card texts are shown.
                    selectedPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    showCard(selectedPosition);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }

    public void refresh() {
        syncIndicators();

        if(!cardState.cards.isEmpty()) { //we have cards
            // Converts a list index to a carousel position by adding one, so a selected card at
            // index 2 becomes position 3. A card missing from the list gives indexOf -1, which
            // becomes position 0, the loyalty card.
            if(selectedPosition == -1 && cardState.selectedCard != null) {
                StoreValueCard c = cardState.selectedCard;
                selectedPosition = cardState.cards.indexOf(c) + 1;
            }
            // For the loyalty position or an unset position, the carousel and texts are left as
            // they are.
            if(hasCard(selectedPosition)) {
                layoutManager.scrollToPositionWithOffset(selectedPosition, ActivityHelper.dpToPx(15));
                showCard(selectedPosition);
            }
        }else {
            // With no gift cards, the loyalty card at position 0 is shown.
            showCard(0);
        }

        // Runs on every refresh, whether or not the list changed.
        adapter.notifyDataSetChanged();
    }

    private void syncIndicators() {
        int currentCount = indicatorContainer.getChildCount();
        // One dot per gift card plus one for the loyalty card, so 3 cards need 4 dots. Dots are
        // rebuilt only when the count differs, and all start unselected.
        int expectedCount = cardState.cards.size() + 1;
        if(currentCount != expectedCount) { //add/remove views since we dont have the right indicator count
            indicatorContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            for(int i = 0; i < expectedCount; i++) {
                View v = inflater.inflate(R.layout.row_indicator_selector, indicatorContainer, false);
                v.setSelected(false);
                indicatorContainer.addView(v);
            }
        }
    }

    private void selectIndicator(int position) {
        int childCount = indicatorContainer.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View v = indicatorContainer.getChildAt(i);
            // A position outside the children, such as -1, leaves every dot unselected.
            if(i == position)
                v.setSelected(true);
            else
                v.setSelected(false);
        }
    }

    private void showCard(int position) {
        selectIndicator(position);
        // Steps run in this order: dots, delayed refresh, visibility, then content. The loyalty
        // position returns early after visibility is set.
        if(!quickLoadFailed) {
            if (!cardState.cards.isEmpty()) {
                scheduleRefresh(position);
            }
        }
        updateVisibility(position);
        StoreValueCard card = cardAt(position);
        if(card == null) {
            showEmptyCard();
            return;
        }

        quickLoadButton.setText(R.string.giftCardQuickLoad);
        double balance = card.getBalance();
        balanceText.setText("$" + FormatUtils.formatWithDecimals(balance, 2));

        //card name
        String cardName = card.getCardName();
        if(cardName == null || cardName.isEmpty())
            card.setCardName(context.getString(R.string.giftCardDefault));
        cardNameText.setText(card.nameAndLastThreeDigits());

        //updated at
        Date updatedAt = card.getUpdatedAt();
        String updatedAtText = "";
        if(updatedAt != null)
            updatedAtText = String.format(context.getString(R.string.giftCardUpdatedAt), FormatUtils.formatDate(updatedAt, FormatUtils.DateStyle.DateTime));
        this.updatedAtText.setText(updatedAtText);
    }

    private void updateVisibility(int position) {
        // There are three layouts. With no cards at all, the add-card prompt shows and the dots
        // hide. On the loyalty position with cards, the dots show and the name hides. On a gift
        // card, the name shows and the update text uses the other grey.
        if(cardState.cards.isEmpty()) {
            addNewCardText.setVisibility(View.VISIBLE);
            cardNameText.setVisibility(View.GONE);
            indicatorContainer.setVisibility(View.GONE);
            updatedAtText.setTextColor(ContextCompat.getColor(context, R.color.colorGrey2));
        }else if(!hasCard(position)) {
            addNewCardText.setVisibility(View.GONE);
            cardNameText.setVisibility(View.GONE);
            updatedAtText.setTextColor(ContextCompat.getColor(context, R.color.colorGrey2));
            indicatorContainer.setVisibility(View.VISIBLE);
        }else {
            addNewCardText.setVisibility(View.GONE);
            cardNameText.setVisibility(View.VISIBLE);
            updatedAtText.setTextColor(ContextCompat.getColor(context, R.color.colorGrey3));
            indicatorContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyCard() {
        balanceText.setText(R.string.loyalty_card);
        updatedAtText.setText(R.string.checkInUseCard);
        quickLoadButton.setText(R.string.checkInEarnScanReceipt);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.loadAndManage) {
            openManageCards();
        } else if (id == R.id.quickLoad) {
            // The loyalty position, or no position, opens receipt scanning, and a gift card goes
            // to the load-limit check.
            if(!hasCard(selectedPosition))
                ActivityNavigator.startActivity(context, ScanReceiptActivity.class);
            else
                checkLoadLimit();
        }
    }

    private void openManageCards() {
        ActivityNavigator.startActivity(context, ManageCardsActivity.class);
    }

    private void checkLoadLimit() {
        StoreValueCard card = cardAt(selectedPosition);
        if(card == null) return;

        // Stays at 250 when the account summary amount is 0 or the fetch throws. A failure is only
        // logged.
        double maxBalance = 250.0;
        try {
            LoyaltyRedeemableSummary summary = UserManager.getInstance().fetchAccount(DataSource.CachedData);
            if(summary.getAmount() != 0)
                maxBalance = summary.getAmount();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        // Adds 25 to the balance before comparing. With a limit of 250, a balance of 230 gives 255
        // and shows the dialog, while 225 gives exactly 250 and does not.
        if(card.getBalance() + 25 > maxBalance) {
            DialogUtils.showDialog(context, String.format(context.getString(R.string.giftCardMax), FormatUtils.formatWithDecimals(maxBalance, 2)), context.getString(R.string.giftCardTooMuch), null, false);
        }
    }

    private boolean hasCard(int position) {
        return cardAt(position) != null;
    }

    // position 0 is the loyalty card, the gift cards follow it
    private StoreValueCard cardAt(int position) {
        // Position 1 maps to index 0, and positions 0 and -1 give null.
        int index = position - 1;
        if(index < 0 || cardState.cards.isEmpty() || index >= cardState.cards.size())
            return null;
        return cardState.cards.get(index);
    }

    /**
     * Cancels any pending task, then calls showBackIfFlipped on every card holder currently laid
     * out; lookups return null for holders not on screen. The callback given to runDelayed flips
     * the holder at this position and sets quickLoadFailed, which stops further scheduling.
     */
    private void scheduleRefresh(int position) {
        if(scrollSubscription != null) {
            scrollSubscription.unsubscribe();
            scrollSubscription = null;
        }
        int l = adapter.getItemCount();
        for (int i = 0; i < l; i++) {
            GiftCardViewHolder holder = (GiftCardViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if(holder != null)
                holder.showBackIfFlipped();
        }
        scrollSubscription = ConnectivityMonitor.runDelayed(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {

            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable e) {
                // The position is captured at scheduling time, and the holder is looked up only
                // when the callback runs, so it is null if that card has scrolled away.
                GiftCardViewHolder holder = (GiftCardViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if(holder != null) {
                    holder.flip(true);
                    quickLoadFailed = true;
                }
            }
        }, 1L);
    }

}
