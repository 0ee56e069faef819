/*
 * Shows the questions for one FAQ topic. onCreate binds views, reads the question list and topic
 * name from the extras sent by FaqTopicViewHolder, builds a FaqQuestionsAdapter over them, and
 * uses the topic name as the title. readExtras must run before setupRecyclerView, because the
 * adapter takes the list and name when it is built.
 */
package com.seltatix.apps.stock.views.more.faq;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.model.FaqsQuestionAnswer;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.decorations.EdgeVerticalSpacingItemDecoration;
import com.seltatix.nomnom.android.common.decorations.DividerItemDecoration;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FaqsSelectQuestionActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    FaqQuestionsAdapter adapter;

    /**
     * This empty list is replaced by whatever readExtras unwraps.
     */
    List<FaqsQuestionAnswer> questions = new ArrayList<>();
    String topicName;

    private String listExtraKey = "list";
    private String topicNameExtraKey = "topicName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs_topic_list);
        ButterKnife.bind(this);
        readExtras();
        setupRecyclerView();
        showTitle(topicName);
    }


    private void readExtras() {
        Bundle bundle = ActivityNavigator.getIntentExtras(this);
        // Uses the same "list" and "topicName" keys that FaqTopicViewHolder writes.
        questions = Parcels.unwrap(bundle.getParcelable(listExtraKey));
        topicName = bundle.getString(topicNameExtraKey);
    }


    private void setupRecyclerView() {
        // The adapter keeps this list reference, so any later change to questions would not reach
        // it without a new adapter.
        adapter = new FaqQuestionsAdapter(this, topicName, questions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Adds edge spacing converted from dp to pixels and a divider drawable between rows.
        recyclerView.addItemDecoration(new EdgeVerticalSpacingItemDecoration(ActivityHelper.dpToPx(20), ActivityHelper.dpToPx(0)));
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.common_list_divider), true));
    }

    /**
     * Required by OnRefreshListener; this screen has nothing to reload.
     */
    @Override
    public void onRefresh() {
        // nothing to refresh on this screen
    }

}
