/*
 * Collects a tag name, a TTL and a count and, on submit, asks CountManager on a background thread
 * for the item counts in that range for the current profile, then shows the number of returned
 * entries back on the main thread. The views are bound once into the cached root view by
 * ButterKnife, whose generated binding also routes the submit button's click to submit.
 */
package com.seltatix.apps.stock.views.more.tags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.manager.CountManager;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.model.Profile;

import java.util.Map;

public class DropTagFragment extends BaseFragment {
    public DropTagFragment() {
    }

    @BindView(R.id.tagName)
    EditText tagName;
    @BindView(R.id.ttl)
    EditText ttl;
    @BindView(R.id.count)
    EditText count;
    @BindView(R.id.sumbitMsg)
    NomNomTextView sumbitMsg;

    public static DropTagFragment newInstance() {
        Bundle args = new Bundle();
        DropTagFragment fragment = new DropTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept by BaseFragment, so inflation, binding and initViews run only the first
        // time; later calls return the same tree with its bindings intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_drop_tag, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    @OnClick(R.id.submitButton)
    public void submit() {
        final String tag = tagName.getText().toString();
        final int ttlValue;
        final int countValue;
        // Both numbers must parse as int: empty text, non-digits or a value outside the int range
        // (e.g. "3000000000") ends the submit silently, with no message and no request.
        try {
            ttlValue = Integer.parseInt(ttl.getText().toString());
            countValue = Integer.parseInt(count.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // The profile is read on the calling main thread and captured for the background task.
        Profile profile = RepositoryRegistry.getInstance().getCurrentData();
        ConnectivityMonitor.runInBackground(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                // Runs off the main thread; count is passed before TTL, and only the size of the
                // returned map is used afterwards.
                final Map<String, Integer> map = CountManager.getInstance().getItemCountsForRange(tag, countValue, ttlValue, profile);
                ConnectivityMonitor.runOnMainThread(new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(Throwable throwable) {
                        // The Throwable argument is not examined; the entry count, e.g. 4 for a
                        // four-key map, is passed as the format argument to the tagDroppedMessage
                        // text.
                        sumbitMsg.setText(String.format(getString(R.string.tagDroppedMessage), map.size()));
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews() {
    }

    @Override
    public void onBackNavigated() {

    }

    @Override
    public String getScreenName() {
        return null;
    }
}
