/*
 * Shows a rich message that arrives as a wrapped parcel extra under "richMessage", and acts as the
 * view for RichMessageDetailPresenter. Views are bound in onCreate. On each onStart the presenter
 * is attached and asked to render, and on onStop it is detached. While attached, it sets the
 * title, text, background and validity date through the methods here.
 */
package com.seltatix.apps.stock.views.rewards.detail;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

import org.parceler.Parcels;

public class RichMessageDetailActivity extends ToolbarActivity implements RichMessageDetailView {

    @BindView(R.id.bckImage)
    ImageView backgroundImage;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.offerName)
    NomNomTextView offerName;
    @BindView(R.id.offerMessage)
    TextView offerMessage;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private RichMessageDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_message_detail);
        // The layout has to be set before binding so every bound id resolves.
        ButterKnife.bind(this);
        presenter = new RichMessageDetailPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
        // Loads on every start, so coming back to the screen renders the message again.
        presenter.load(getRichMessage());
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }

    @Override
    public void showOffer(String title, String message) {
        // The title fills both the toolbar and the name view.
        showTitle(title);
        offerName.setText(title);
        offerMessage.setText(message);
    }
    @Override
    public void clearDate() {
        // The presenter calls this when the message has an empty end date.
        mDate.setText("");
    }

    @Override
    public void showValidThrough(String date) {
        mDate.setText(String.format(getString(R.string.richMessageValidThrough), date));
    }

    @Override
    public void loadBackground(String url) {
        // Loads with this activity as context and sets no placeholder or error drawable.
        Picasso.with(this).load(url).into(backgroundImage);
    }

    private RichMessage getRichMessage() {
        // Reads the extras through ActivityNavigator and unwraps the Parceler wrapper stored under
        // "richMessage".
        Bundle extras = ActivityNavigator.getIntentExtras(this);
        Parcelable parcelable = extras.getParcelable("richMessage");
        RichMessage message = Parcels.unwrap(parcelable);

        return message;
    }
}
