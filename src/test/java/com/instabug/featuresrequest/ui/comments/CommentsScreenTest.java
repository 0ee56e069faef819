/*
 * Robolectric test of CommentsPresenter in which the test class itself is the view. Each view
 * callback appends a token to shown, so the assertions compare the joined order of calls. setUp
 * attaches a plain Fragment to an activity, so views and VoteManager have a context, and creates a
 * fresh presenter for each test. Comments are stored per request id through VoteManager, fetched
 * by the presenter and rendered with CommentsAdapter to check usernames, status text and a bold
 * name. A separate test toggles a vote twice.
 */
package com.instabug.featuresrequest.ui.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.models.Comment;
import com.instabug.featuresrequest.models.CommentsResponse;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.featuresrequest.models.StatusChange;
import com.instabug.featuresrequest.network.vote.VoteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentsScreenTest implements CommentsContract.View2 {

    /**
     * Holds the callback tokens in call order, for example "comments 2", "content".
     */
    private final List<String> shown = new ArrayList<>();
    private Fragment fragment;
    /**
     * Set by showComments, so a test can build an adapter from the last fetched comments.
     */
    private CommentsResponse response;
    private CommentsPresenter presenter;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so getContext is non-null straight after
        // setUp.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "comments").commitNow();
        presenter = new CommentsPresenter(this);
    }

    private String textAt(CommentsAdapter adapter, int position, int id) {
        // Builds a fresh row, with no convert view and a throwaway FrameLayout parent, and reads
        // the text of the view with the given id.
        TextView view = adapter.getView(position, null, new FrameLayout(fragment.getContext())).findViewById(id);
        return view.getText().toString();
    }

    @Test
    public void listsTheCommentsOfARequestAndAnAddedOne() {
        VoteManager comments = VoteManager.getInstance(fragment.getContext());
        comments.addComment(7, new Comment("Ann", "Please add mac and cheese", 0, false, null));
        comments.addComment(7, new StatusChange(1, "#FF0000", 0));
        // A comment and a status change are stored for request 7. The fetch is expected to record
        // exactly "comments 2, content", with no loading token.
        presenter.fetchComments(7);
        assertEquals("comments 2, content", String.join(", ", shown));

        // The literal name "null" with true as the fourth argument. The adapter is expected to
        // show this row's name as "Anonymous" in bold.
        comments.addComment(7, new Comment("null", "Me too", 0, true, null));
        // Cleared so that only tokens from the second fetch remain.
        shown.clear();
        presenter.fetchComments(7);
        // response was stored by showComments during the fetch just above.
        CommentsAdapter adapter = new CommentsAdapter(response.getComments(), this);

        assertEquals(3, adapter.getCount());
        assertEquals("Ann", textAt(adapter, 0, R.id.instabug_feature_requests_comment_username));
        assertEquals("Please add mac and cheese", textAt(adapter, 0, R.id.instabug_feature_feature_details_comment));
        // The status change with value 1 is expected to render as " Planned", leading space
        // included.
        assertEquals(" Planned", textAt(adapter, 1, R.id.instabug_feature_request_new_status));
        assertEquals("Anonymous", textAt(adapter, 2, R.id.instabug_feature_requests_comment_username));
        TextView admin = adapter.getView(2, null, new FrameLayout(fragment.getContext()))
                .findViewById(R.id.instabug_feature_requests_comment_username);
        assertEquals(Typeface.BOLD, admin.getTypeface().getStyle());
    }

    @Test
    public void aRequestWithoutCommentsShowsTheEmptyState() {
        // Nothing is stored for request 8, so the only token expected is "empty".
        presenter.fetchComments(8);
        assertEquals("empty", String.join(", ", shown));
    }

    @Test
    public void votingTogglesTheUsersVote() {
        // The request starts at 4 votes and not voted, as the first assertions after the toggle
        // confirm.
        FeatureRequest request = new FeatureRequest(9, 4, false);

        // The first toggle votes up, 4 to 5. The second un-votes, back to 4. Each toggle calls
        // updateVoteState once, giving "vote, vote".
        presenter.toggleVote(request);
        assertTrue(request.isVoted());
        assertEquals(5, request.getVotes());
        assertEquals(FeatureRequest.VoteAction.USER_VOTED_UP, request.getVoteAction());

        presenter.toggleVote(request);
        assertFalse(request.isVoted());
        assertEquals(4, request.getVotes());
        assertEquals(FeatureRequest.VoteAction.USER_UN_VOTED, request.getVoteAction());
        assertEquals("vote, vote", String.join(", ", shown));
    }

    @Override
    public Fragment getViewContext() {
        return fragment;
    }

    @Override
    public void showLoading() {
        shown.add("loading");
    }

    @Override
    public void showComments(CommentsResponse response) {
        this.response = response;
        shown.add("comments " + response.getComments().size());
    }

    @Override
    public void updateVoteState(FeatureRequest featureRequest) {
        shown.add("vote");
    }

    @Override
    public void showEmptyState() {
        shown.add("empty");
    }

    @Override
    public void showContent() {
        shown.add("content");
    }

    @Override
    public void refreshList() {
        shown.add("refresh");
    }
}
