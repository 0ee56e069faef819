/*
 * Collects a name for a favorite order and hands it to AddFavoriteOrderPresenter, along with the
 * basket or recent order passed in at launch. The presenter saves it off the main thread and calls
 * back through AddFavoriteOrderView. The presenter is created once in onCreate but is attached
 * only between onStart and onStop, so callbacks that arrive while the screen is stopped are
 * dropped by the presenter's null check. On success the saved order goes back to the caller as an
 * activity result and the screen closes.
 */
package com.seltatix.apps.stock.views.order.checkout.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog;
import com.seltatix.nomnom.android.common.utils.CapitalizeFirstWatcher;

import org.parceler.Parcels;

public class AddFavoriteOrderActivity extends ToolbarActivity implements AddFavoriteOrderView {
    @BindView(R.id.orderName)
    MaterialEditText orderName;
    private AddFavoriteOrderPresenter presenter;

    /**
     * Both objects are wrapped with Parceler under the keys that getBasketExtra and
     * getRecentOrderExtra read back. Either may be null, and the presenter uses the basket
     * whenever it is non-null. The caller receives the result under request code 9012.
     */
    public static void launch(Activity activity, Basket basket, RecentOrder recentOrder) {
        Bundle extras = new Bundle();
        extras.putParcelable("basket", Parcels.wrap(basket));
        extras.putParcelable("recentOrder", Parcels.wrap(recentOrder));
        ActivityNavigator.startActivityForResult(activity, AddFavoriteOrderActivity.class, extras, 9012);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_favorite_order);
        ButterKnife.bind(this);
        presenter = new AddFavoriteOrderPresenter();
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    private void setupViews() {
        showTitle(getString(R.string.favoriteOrderTitle));
        orderName.addTextChangedListener(new CapitalizeFirstWatcher(orderName));
    }

    @OnClick(R.id.doneBtn)
    public void onClick() {
        // Extras are unwrapped afresh on every tap, and the name is passed exactly as typed, with
        // no emptiness check at this point.
        presenter.saveFavoriteOrder(orderName.getText().toString(), getBasketExtra(), getRecentOrderExtra());
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showSavedOrder(FavoriteOrder favoriteOrder) {
        Intent intent = new Intent();
        // Stored under the key favoriteOrder as a Parceler wrapper, so the caller must unwrap it
        // with Parcels.unwrap to get the FavoriteOrder back.
        intent.putExtra("favoriteOrder", Parcels.wrap(favoriteOrder));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showError(Exception exception) {
        AppUtils.showErrorException(this, exception);
    }

    private Basket getBasketExtra() {
        return (Basket) Parcels.unwrap(ActivityNavigator.getIntentExtras(this).getParcelable("basket"));
    }

    private RecentOrder getRecentOrderExtra() {
        return (RecentOrder) Parcels.unwrap(ActivityNavigator.getIntentExtras(this).getParcelable("recentOrder"));
    }
}
