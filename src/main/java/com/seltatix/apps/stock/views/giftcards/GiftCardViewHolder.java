package com.seltatix.apps.stock.views.giftcards;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.stock.views.giftcards.edit.EditCardOptionsDialogFragment;

import org.parceler.Parcels;

// A card of the gift card list: a tap opens the card's options, or, while a card is being
// chosen for a transfer, hands the card back to the caller.
public class GiftCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected final Activity activity;
    protected final boolean transferring;
    protected StoreValueCard card;

    public GiftCardViewHolder(Activity activity, boolean transferring, View itemView) {
        super(itemView);
        this.activity = activity;
        this.transferring = transferring;
        // The holder listens once, at creation, and bind only swaps the card. A tap therefore acts
        // on the card bound last.
        itemView.setOnClickListener(this);
    }

    /**
     * The row's root view must be a GiftCardView, or the cast in bind fails.
     */
    public void bind(StoreValueCard card) {
        this.card = card;
        ((GiftCardView) itemView).bind(card);
    }

    @Override
    public void onClick(View v) {
        if (transferring) {
            // The card goes back under "card", wrapped by Parceler. The caller reads it with
            // Parcels.unwrap.
            Intent intent = new Intent();
            intent.putExtra("card", Parcels.wrap(card));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // The host activity must be a FragmentActivity for this cast.
            EditCardOptionsDialogFragment.show((FragmentActivity) activity, card);
        }
    }
}
