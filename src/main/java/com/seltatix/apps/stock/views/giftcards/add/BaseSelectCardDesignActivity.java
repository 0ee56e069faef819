/*
 * Shared base for the card design pickers. It shows designs in a two-column grid whose first
 * position spans both columns, and it loads cached designs on a background thread. Subclasses bind
 * their views and then call setupLayoutManager, which runs createAdapter first so that adapter
 * exists before it is attached and before loaded designs are applied. After loading, the first
 * design is preselected when nothing is selected yet, which also enables the subclass's done
 * button through the adapter's listener.
 */
package com.seltatix.apps.stock.views.giftcards.add;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.StoreValueCardManager;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.decorations.GridSpacingItemDecoration;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectCardDesignActivity extends ToolbarActivity {
    @BindView(com.seltatix.apps.stock.R.id.chooseRecyclerView)
    protected RecyclerView recyclerView;

    /**
     * Subclasses pass this same list to their adapter, so loadCards refills it in place rather
     * than replacing it.
     */
    protected List<StoreValueCardDesign> cards = new ArrayList<>();
    protected CardDesignAdapter adapter;

    protected void setupLayoutManager() {
        // createAdapter must assign adapter here; setAdapter and the loading callback both depend
        // on it.
        createAdapter();

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                return BaseSelectCardDesignActivity.this.getSpanSize(pos);
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        setupItemDecoration();
        loadCards();
    }

    protected void setupItemDecoration() {
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(ActivityHelper.dpToPx(10), ActivityHelper.dpToPx(15), true, false));
    }

    protected abstract void createAdapter();

    private void loadCards() {
        ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                // Read on a background thread; the list is only changed in the main-thread
                // callback, so the adapter never sees it mid-update.
                final List<StoreValueCardDesign> designs = StoreValueCardManager.getInstance().getDesigns(DataSource.CachedData);
                ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable err) {
                        cards.clear();
                        cards.addAll(designs);
                        // The shared list is refilled even when finishing, but no selection or
                        // redraw is attempted on a closing screen.
                        if (isFinishing() || adapter == null) {
                            return;
                        }

                        // Selecting through setSelectedDesign also notifies the done listener, so
                        // the done button becomes usable once designs arrive.
                        if (cards.size() > 0 && adapter.getSelectedDesign() == null)
                            adapter.setSelectedDesign(cards.get(0));

                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    // The first item spans both grid columns
    protected int getSpanSize(int position) {
        // With the two columns set up in setupLayoutManager, position 0 sits alone on its row and
        // the following positions pair up, for example 1 and 2, then 3 and 4.
        return position == 0 ? 2 : 1;
    }
}
