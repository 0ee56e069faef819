/*
 * Fetches the FAQ text through FaqService inside ConnectivityMonitor.runWithCallback, parses it
 * into topic sections and hands them to FaqSectionsAdapter. The work step fills a map that only
 * the callback gives to the adapter, and only when no error is reported. Topics keep the order in
 * which parseTopics reads them.
 */
package com.seltatix.apps.stock.views.more.faq;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.managers.FaqService;
import com.seltatix.apps.stock.model.FaqsQuestionAnswer;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.ToolbarActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The FAQ topics of the FAQ config ({"topic": [{"question": ..., "answer": ...}], ...}); a topic
// opens its questions.
public class FaqTopicListActivity extends ToolbarActivity {

    private FaqSectionsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs_topic_list);
        showTitle(getString(R.string.helpAndFAQTitle));
        adapter = new FaqSectionsAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadTopics();
    }

    private void loadTopics() {
        // Filled in the work step and read in the callback; the LinkedHashMap keeps topics in
        // parse order.
        final Map<String, List<FaqsQuestionAnswer>> sections = new LinkedHashMap<>();
        ConnectivityMonitor.runWithCallback(new ConnectivityMonitor.ThrowingRunnable() {
            @Override
            public void run() throws Exception {
                String faq = FaqService.fetchFaq(FaqTopicListActivity.this);
                // A null FAQ leaves the map empty, so the list stays empty and no error is shown.
                if (faq != null) {
                    sections.putAll(parseTopics(new JSONObject(faq)));
                }
            }
        }, new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void run(Throwable t) {
                // A finishing activity skips both the error message and the adapter update.
                if (isFinishing()) {
                    return;
                }
                // A non-null throwable shows the error and leaves the adapter's sections as they
                // were.
                if (t != null) {
                    AppUtils.showErrorException(FaqTopicListActivity.this, t);
                    return;
                }
                // The whole map replaces the adapter's sections, then every row is redrawn.
                adapter.setSections(sections);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Turns each top-level key into a topic whose value must be an array of objects. For example,
     * {"Orders": [{"question": "Q", "answer": "A"}]} gives the topic Orders with one
     * question-answer pair. A value that is not an array, or an item that is not an object, makes
     * getJSONArray or getJSONObject throw. A missing question or answer becomes an empty string
     * through optString.
     */
    static Map<String, List<FaqsQuestionAnswer>> parseTopics(JSONObject json) throws Exception {
        Map<String, List<FaqsQuestionAnswer>> sections = new LinkedHashMap<>();
        Iterator<String> topics = json.keys();
        while (topics.hasNext()) {
            String topic = topics.next();
            JSONArray items = json.getJSONArray(topic);
            List<FaqsQuestionAnswer> questions = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                questions.add(new FaqsQuestionAnswer(item.optString("question"), item.optString("answer")));
            }
            sections.put(topic, questions);
        }
        return sections;
    }
}
