// Stand-in for the Instabug SDK's feature request (the SDK is not served): its votes and the
// user's vote, kept on the device.
package com.instabug.featuresrequest.models;

public class FeatureRequest {

    public enum VoteAction {
        USER_VOTED_UP,
        USER_UN_VOTED
    }

    private final long id;
    private int votes;
    private boolean voted;
    private VoteAction voteAction;

    public FeatureRequest(long id, int votes, boolean voted) {
        this.id = id;
        this.votes = votes;
        this.voted = voted;
    }

    public long getId() {
        return id;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public VoteAction getVoteAction() {
        return voteAction;
    }

    public void setVoteAction(VoteAction voteAction) {
        this.voteAction = voteAction;
    }
}
