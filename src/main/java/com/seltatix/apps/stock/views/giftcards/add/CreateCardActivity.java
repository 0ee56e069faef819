/*
 * Design picker for a new digital card: the user picks a design and a card name from
 * EditCardDesignAdapter, and done passes both to SelectLoadAmountActivity. Any RESULT_OK coming
 * back is passed up to this screen's caller, and this screen then finishes. Callers start it under
 * request code 123.
 */
package com.seltatix.apps.stock.views.giftcards.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.giftcards.edit.EditCardDesignAdapter;
import com.seltatix.apps.stock.views.giftcards.reload.SelectLoadAmountActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;

public class CreateCardActivity extends BaseSelectCardDesignActivity implements CardDesignAdapter.DoneButtonListener {
    @BindView(R.id.doneBtn)
    Button doneBtn;

    @BindView(R.id.background)
    ImageView background;

    public static void launch(Activity activity, Bundle bundle) {
        ActivityNavigator.startActivityForResult(activity, CreateCardActivity.class, bundle, 123);
    }

    public static void launchWithoutExtras(Activity activity) {
        // Starts the screen with a null bundle, so no extras are passed.
        launch(activity, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_design);

        showTitle(getString(R.string.giftCardNewDigitalTitle));

        // Views must be bound before setupLayoutManager, which uses recyclerView and then loads
        // designs.
        ButterKnife.bind(this);
        setupLayoutManager();

        doneBtn.setText(R.string.giftCardCreateDone);
    }

    @Override
    protected void createAdapter() {
        // An EditCardDesignAdapter is required, since onClick casts adapter to it to read the card
        // name.
        adapter = new EditCardDesignAdapter(this, cards);
        adapter.setDoneListener(this);
    }

    /**
     * Called through the adapter whenever the selection changes; clickable, enabled and activated
     * are set together so look and behaviour match.
     */
    @Override
    public void setDoneEnabled(boolean enabled) {
        doneBtn.setClickable(enabled);
        doneBtn.setEnabled(enabled);
        doneBtn.setActivated(enabled);
    }

    @OnClick(R.id.doneBtn)
    public void onClick() {
        StoreValueCardDesign design = adapter.getSelectedDesign();
        // With no design selected, tapping done does nothing.
        if (design != null) {
            String user = ((EditCardDesignAdapter) adapter).getCardName();
            SelectLoadAmountActivity.start(this, user, design);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, so a RESULT_OK from any request closes this screen.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

}
