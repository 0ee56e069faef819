/*
 * Shows a start-order button for guests and forwards its clicks to the parent fragment, which must
 * implement GuestOrderStartListener. The root view is created once and kept when the view is
 * recreated, while the parent is looked up as the listener again on every onCreateView.
 */
package com.seltatix.apps.stock.views.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment;
import com.seltatix.nomnom.android.common.BaseFragment;

public class GuestOrderFragment extends BaseDashboardFragment implements View.OnClickListener{

    @BindView(R.id.startOrder)
    Button startOrder;
    GuestOrderStartListener listener;

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected int getToolbarStyle() {
        return 0;
    }

    @Override
    public boolean dispatchBackPress() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives onDestroyView, so the layout is inflated and the click listener set
        // only the first time; later calls reuse the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_guest, container, false);

            ButterKnife.bind(this, rootView);

            startOrder.setOnClickListener(this);

            setupViews();
        }
        ButterKnife.bind(this, rootView);
        setOrderListener((BaseFragment) this.getParentFragment());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupViews() {

    }

    /**
     * Only clicks on startOrder are acted on; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if(v.equals(startOrder)){
            listener.onStartOrder();
        }
    }

    public interface GuestOrderStartListener {
        void onStartOrder();
    }

    public void setOrderListener(BaseFragment f) {
        try {
            // A parent that does not implement the interface fails here with a ClassCastException
            // naming the parent, instead of failing later on a click.
            listener = (GuestOrderStartListener) f;
        } catch (ClassCastException e) {
            throw new ClassCastException(f.toString() + " must implement OnStartOrderListener");
        }
    }
}
