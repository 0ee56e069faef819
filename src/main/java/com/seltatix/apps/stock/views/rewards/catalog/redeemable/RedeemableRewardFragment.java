/*
 * Shows one reward as a tappable card, using the model stored in its arguments under "reward".
 * onStart gives the presenter this view and renders the name and image, and onStop detaches it. A
 * tap on the card goes through the presenter back to openRewardDetail, which starts the detail
 * activity with the same reward.
 */
package com.seltatix.apps.stock.views.rewards.catalog.redeemable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.apps.stock.R;

import org.parceler.Parcels;

public class RedeemableRewardFragment extends Fragment implements RedeemableRewardView {

    @BindView(R.id.rewardTitle)
    TextView mName;
    @BindView(R.id.rewardImage)
    ImageView mImage;
    @BindView(R.id.mainContainer)
    RelativeLayout mMainContainer;

    private RedeemableRewardFragmentPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_redeemable_reward, container, false);
        // Binding fills mMainContainer before the click listener is set on it.
        ButterKnife.bind(this, layout);

        presenter = new RedeemableRewardFragmentPresenter();
        // The tap is routed through the presenter, so it does nothing once onStop has detached the
        // view.
        mMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openRewardDetail();
            }
        });

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Uses setView directly, which gives the same result as attachView without the cast.
        presenter.setView(this);
        presenter.updateView(getReward());
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.detachView();
    }

    @Override
    public void showReward(String name, String imageUrl) {
        mName.setText(name);
        // Picasso shows card_loading until the image at imageUrl loads.
        Picasso.with(getActivity()).load(imageUrl).placeholder(R.drawable.card_loading).into(mImage);
    }

    @Override
    public void openRewardDetail() {
        // start ignores the call when getActivity or the reward is null.
        RedeemableRewardDetailActivity.start(getActivity(), getReward());
    }

    private LoyaltyRedeemableReward getReward() {
        // Reads the Parcelable stored in the arguments under "reward" and unwraps it back into the
        // model.
        return Parcels.unwrap(getArguments().getParcelable("reward"));
    }
}
