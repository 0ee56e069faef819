/*
 * Lists the current profile's tag counts in a RecyclerView. Counts are fetched from CountManager
 * on a background thread and handed to the main thread, which builds a TagsAdapter; the first load
 * also sets up the layout manager and spacing, and each time the page becomes visible the counts
 * are fetched again and swapped in as a new adapter. The tags and adapter fields are shared
 * between those background and main-thread steps.
 */
package com.seltatix.apps.stock.views.more.tags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.CountManager;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.android.common.decorations.EdgeVerticalSpacingItemDecoration;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;
import com.seltatix.nomnom.model.Profile;

import java.util.Map;

public class ShowUserTagsFragment extends BaseFragment {

    /**
     * Null until the main-thread callback of the first loadTags runs; the reload path checks it.
     */
    TagsAdapter adapter;
    /**
     * Written on the background thread, then read by the main-thread callback that follows it.
     */
    Map<String, Integer> tags;
    @BindView(R.id.tagsRecyclerView)
    RecyclerView tagsRecyclerView;

    public static ShowUserTagsFragment newInstance() {
        Bundle args = new Bundle();

        ShowUserTagsFragment fragment = new ShowUserTagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and the first load happen only while BaseFragment's cached rootView
        // is null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_show_tags, container, false);
            ButterKnife.bind(this, rootView);
            loadTags();
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible starts a fetch; becoming hidden does nothing.
        if (isVisibleToUser) {
            //reload the user's tags
            ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
                @Override
                public void run() throws Exception {
                    Profile profile = RepositoryRegistry.getInstance().getCurrentData();
                    tags = CountManager.getInstance().getItemCounts(profile);
                    ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                        @Override
                        public void run(Throwable throwable) {
                            // the adapter only exists once the initial load has finished
                            if (adapter != null) {
                                // The cast requires the host activity to be a TagsActivity; the
                                // new adapter replaces the old one, while the layout manager and
                                // decoration set by loadTags stay in place.
                                adapter = new TagsAdapter((TagsActivity) getActivity(), tags);
                                tagsRecyclerView.setAdapter(adapter);
                            }
                        }
                    });

                }
            });
        }
    }

    private void loadTags() {
        ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                Profile profile = RepositoryRegistry.getInstance().getCurrentData();
                tags = CountManager.getInstance().getItemCounts(profile);
                ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable throwable) {
                        adapter = new TagsAdapter((TagsActivity) getActivity(), tags);
                        tagsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        tagsRecyclerView.setAdapter(adapter);
                        // This runs only from the first onCreateView, so the 8dp spacing
                        // decoration is added once; adding it on each reload would stack the
                        // spacing.
                        tagsRecyclerView.addItemDecoration(new EdgeVerticalSpacingItemDecoration(ActivityHelper.dpToPx(8), ActivityHelper.dpToPx(0)));
                        tagsRecyclerView.setNestedScrollingEnabled(false);
                    }
                });

            }
        });
    }

    @Override
    public void onBackNavigated() {

    }

    @Override
    public String getScreenName() {
        // No screen name is reported for this page.
        return null;
    }
}
