package com.seltatix.apps.stock.views.order.checkout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.orderahead.checkout.PayInRestaurantViewHolder;
import com.seltatix.nomnom.android.common.ViewAccessibility;
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionPosition;
import com.seltatix.nomnom.android.common.decorations.sectioned.SectionedRecyclerAdapter;
import com.seltatix.nomnom.android.common.views.NomNomImageView;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

import java.util.List;

public class CheckoutPaymentAdapter extends SectionedRecyclerAdapter {


    boolean payInRestaurantEnabled;
    boolean showGiftCards, showCreditCards, showPayInStore;
    Activity activity2;
    private boolean editMode = false;
    private List<CreditCard> creditCards;
    private List<StoreValueCard> giftCards;
    private PaymentActionListener listener;

    public CheckoutPaymentAdapter(Activity context, PaymentActionListener list, List<CreditCard> creditCards,
                                  List<StoreValueCard> giftCards) {
        this.activity2 = context;
        this.creditCards = creditCards;
        this.giftCards = giftCards;
        this.listener = list;
    }

    public void setVisibleSections(boolean showGiftCards, boolean showCreditCards, boolean showPayInStore) {
        this.showGiftCards = showGiftCards;
        this.showCreditCards = showCreditCards;
        this.showPayInStore = showPayInStore;
    }

    @Override
    protected int getChildCount(int paramInt) {
        if (paramInt == RowType.GiftCard.val && showGiftCards) {
            return giftCards.size();
        } else if (paramInt == RowType.CreditCard.val && showCreditCards) {
            return creditCards.size();
        } else if (paramInt == RowType.PayInStore.val && showPayInStore) {
            return 1;
        } else if (paramInt == RowType.AddCard.val) {
            if (showGiftCards || showCreditCards) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    protected int getGroupCount() {
        return 4;
    }

    @Override
    protected int getGroupViewType(int paramInt) {
        return paramInt == 0 ? RowType.CustomSectionHeaderItemView.val : headerViewType;
    }

    @Override
    protected int getChildViewType(SectionPosition paramSectionPosition) {
        if (paramSectionPosition.section == RowType.PayInStore.val) {
            return RowType.PayInStore.val;
        } else if (paramSectionPosition.section == RowType.GiftCard.val) {
            if (paramSectionPosition.position < giftCards.size())
                return RowType.GiftCard.val;
        } else if (paramSectionPosition.section == RowType.CreditCard.val) {
            if (paramSectionPosition.position < creditCards.size())
                return RowType.CreditCard.val;
        } else if (paramSectionPosition.section == RowType.AddCard.val) {
            return RowType.AddCard.val;
        }
        return RowType.NoCardAvailable.val;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup paramViewGroup, int paramInt) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity2);
        if (paramInt == RowType.CreditCard.val) {
            View view = inflater.inflate(R.layout.credit_card_view, paramViewGroup, false);
            holder = new CreditCardViewHolder(view);
        } else if (paramInt == PaymentTypes.CardType.GiftCard.value) {
            View view = inflater.inflate(R.layout.gift_card_view, paramViewGroup, false);
            holder = new GiftCardRowViewHolder(activity2, view);
        } else if (paramInt == RowType.AddCard.val) {
            View view = inflater.inflate(R.layout.row_add_more_cards, paramViewGroup, false);
            holder = new AddCardViewHolder(activity2, view, activity2.getString(R.string.checkoutAddPayment));
        } else if (paramInt == RowType.PayInStore.val) {
            View view = inflater.inflate(R.layout.row_pay_in_store, paramViewGroup, false);
            holder = new PayInRestaurantViewHolder(view);
        } else {
            View view = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.row_checkout_payment_header, paramViewGroup, false);
            holder = new CheckoutItemViewHolder(view);
        }
        return holder;
    }

    @Override
    protected void bindGroupViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CheckoutItemViewHolder) {
            final TextView editBtn = (TextView) holder.itemView.findViewById(R.id.editBtn);

            if (editMode) {
                editBtn.setText(R.string.done);
                ViewAccessibility.setContentDescriptionRes(editBtn.getContext(), editBtn, R.string.view_info_accessibility_btn_edit_payments_done);
            } else {
                editBtn.setText(R.string.menuEdit);
                ViewAccessibility.setContentDescriptionRes(editBtn.getContext(), editBtn, R.string.edit_btn_ada);
            }
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onEditClick(v, position, RowType.CustomSectionHeaderItemView.val);
                }
            });
        }

    }

    @Override
    protected void bindChildViewHolder(RecyclerView.ViewHolder holder, SectionPosition sectionPosition) {
        if (holder instanceof CreditCardViewHolder && creditCards.size() > 0) {
            CreditCard card = creditCards.get(sectionPosition.position);
            ((CreditCardViewHolder) holder).bind(card, card.getAmount(), editMode);
            bindCardActions(holder, sectionPosition, RowType.CreditCard.val);
        } else if (holder instanceof GiftCardRowViewHolder && giftCards.size() > 0) {
            StoreValueCard card = giftCards.get(sectionPosition.position);
            ((GiftCardRowViewHolder) holder).bind(card, card.getAmount(), editMode);
            bindCardActions(holder, sectionPosition, RowType.GiftCard.val);
        } else if (holder instanceof AddCardViewHolder) {
            holder.itemView.setOnClickListener(v -> openAddPaymentMethod(v));
        } else if (holder instanceof PayInRestaurantViewHolder) {
            bindCardActions(holder, sectionPosition, RowType.PayInStore.val);
            ((PayInRestaurantViewHolder) holder).setButton(activity2.getString(R.string.payInRestaurantText), payInRestaurantEnabled);
        }

    }

    private void openAddPaymentMethod(View v) {
        AddPaymentMethodActivity.Companion.launch(activity2, showCreditCards, showGiftCards);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    private void bindCardActions(RecyclerView.ViewHolder holder, final SectionPosition sectionPosition, final int type) {
        holder.itemView.setOnClickListener(v -> { onCardClick(sectionPosition, type, v); });

        final View clickableView = holder.itemView.findViewById(R.id.clickableView);
        if (clickableView != null) {
            clickableView.setOnClickListener(v -> { onClickableViewClick(holder, sectionPosition, type, v); });
        }

        final NomNomTextView edit = holder.itemView.findViewById(R.id.edit);
        if (edit != null) {
            edit.setOnClickListener(v -> onEditClick(sectionPosition, type, v));
        }

        final NomNomImageView delete = holder.itemView.findViewById(com.olo.bostonmarket.R.id.delete);
        if (delete != null) {
            delete.setOnClickListener(v -> onDeleteClick(sectionPosition, type, v));
        }

        holder.itemView.setOnLongClickListener(v -> onCardLongClick(sectionPosition, type, v));
    }

    private void onCardClick(SectionPosition sectionPosition, int type, View v) {
        listener.onItemClick(v, sectionPosition.position, type);
    }

    private void onClickableViewClick(RecyclerView.ViewHolder holder, SectionPosition sectionPosition, int type, View v) {
        listener.onItemClick(holder.itemView, sectionPosition.position, type);
    }

    private void onEditClick(SectionPosition sectionPosition, int type, View v) {
        listener.onEditClick(v, sectionPosition.position, type);
    }

    private void onDeleteClick(SectionPosition sectionPosition, int type, View v) {
        listener.onDeleteClick(v, sectionPosition.position, type);
    }

    private boolean onCardLongClick(SectionPosition sectionPosition, int type, View v) {
        listener.onItemLongClick(v, sectionPosition.position, type);
        return true;
    }

    public void setPayInRestaurantEnabled(boolean payInRestaurantEnabled) {
        this.payInRestaurantEnabled = payInRestaurantEnabled;
    }

    enum RowType {

        CreditCard(1),
        GiftCard(0),
        PayInStore(2),
        AddCard(3),
        CustomSectionHeaderItemView(4),
        NoCardAvailable(5);

        public int val;

        RowType(int val) {
            this.val = val;
        }

    }

    public interface PaymentActionListener {
        void onItemClick(View view, int position, int rowType);

        void onEditClick(View view, int position, int rowType);

        void onDeleteClick(View view, int position, int rowType);

        void onItemLongClick(View view, int position, int rowType);
    }

}
