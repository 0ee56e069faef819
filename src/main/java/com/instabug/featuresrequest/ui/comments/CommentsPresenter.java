/*
 * Drives the comments screen. fetchComments asks VoteManager for comments and gets the answer back
 * through this class's VoteListener callbacks, which show either the content or the empty state.
 * toggleVote flips the voted flag and count locally, saves the request to the cache with the
 * matching vote action, enqueues the vote service, posts the request on the event bus, and finally
 * updates the view's vote display.
 */
package com.instabug.featuresrequest.ui.comments;

import android.content.Context;
import android.content.Intent;

import com.instabug.featuresrequest.eventbus.FeatureRequestsEventBus;
import com.instabug.featuresrequest.models.CommentsResponse;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.featuresrequest.network.service.FeaturesRequestVoteService;
import com.instabug.featuresrequest.cache.FeatureRequestCache;
import com.instabug.featuresrequest.network.vote.VoteListener;
import com.instabug.featuresrequest.network.vote.VoteManager;
import com.instabug.library.core.ui.BasePresenter;

import org.json.JSONException;

public class CommentsPresenter extends BasePresenter<CommentsContract.View2> implements VoteListener<CommentsResponse>, CommentsContract.Presenter {

    private VoteManager voteManager;
    private final CommentsContract.View2 commentsView;

    public CommentsPresenter(CommentsContract.View2 view) {
        super(view);
        // The view is taken once, in the constructor; showLoading, toggleVote and onFailed check
        // it for null before use.
        commentsView = this.view.get();
        voteManager = VoteManager.getInstance(view.getViewContext().getContext());
    }

    public void showLoading() {
        if(commentsView != null)
            commentsView.showLoading();
    }

    public void toggleVote(FeatureRequest featureRequest) {
        // For example, a voted request with 10 votes becomes unvoted with 9 and is marked
        // USER_UN_VOTED; an unvoted one with 10 becomes voted with 11 and is marked USER_VOTED_UP.
        if(featureRequest.isVoted()) {
            featureRequest.setVoted(false);
            featureRequest.setVotes(featureRequest.getVotes()-1);
            applyUnvote(featureRequest);
        } else {
            featureRequest.setVoted(true);
            featureRequest.setVotes(featureRequest.getVotes()+1);
            applyUpVote(featureRequest);
        }

        if(commentsView != null)
            commentsView.updateVoteState(featureRequest);
    }

    private void applyUpVote(FeatureRequest featureRequest) {
        featureRequest.setVoteAction(FeatureRequest.VoteAction.USER_VOTED_UP);
        // A JSONException on save is only printed, and the service and event bus steps still run.
        try {
            FeatureRequestCache.save(featureRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startVoteService();
        FeatureRequestsEventBus.getInstance().post(featureRequest);
    }

    private void startVoteService() {
        Context context = commentsView.getViewContext().getContext();
        // Without a context no service is enqueued, and the vote stays only in the cache.
        if(context != null) {
            FeaturesRequestVoteService.enqueueWork(context, new Intent(context, FeaturesRequestVoteService.class));
        }
    }

    private void applyUnvote(FeatureRequest featureRequest) {
        featureRequest.setVoteAction(FeatureRequest.VoteAction.USER_UN_VOTED);
        try {
            FeatureRequestCache.save(featureRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startVoteService();
        FeatureRequestsEventBus.getInstance().post(featureRequest);
    }

    public void fetchComments(long id) {
        // The result comes back through onSuccess or onFailed on this presenter.
        voteManager.loadComments(id, this);
    }

    @Override
    public void onSuccess(CommentsResponse response) {
        // A null or empty comment list leads to the empty state rather than the content.
        if(response.getComments() != null && response.getComments().size() > 0) {
            commentsView.showComments(response);
            commentsView.showContent();
        } else {
            commentsView.showEmptyState();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        throwable.printStackTrace();
        if(commentsView != null)
            commentsView.showEmptyState();
    }
}
