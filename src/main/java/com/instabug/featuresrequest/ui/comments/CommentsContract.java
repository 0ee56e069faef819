/*
 * Declares what the comments screen and its presenter offer each other: the view shows loading,
 * content, empty state and vote state, and redraws its list when asked.
 */
package com.instabug.featuresrequest.ui.comments;

import androidx.fragment.app.Fragment;

import com.instabug.featuresrequest.models.CommentsResponse;
import com.instabug.featuresrequest.models.FeatureRequest;
import com.instabug.library.core.ui.BaseContract;

public interface CommentsContract {

    interface View2 extends BaseContract.View<Fragment> {
        void showLoading();
        void showComments(CommentsResponse response);
        void updateVoteState(FeatureRequest featureRequest);
        void showEmptyState();
        void showContent();
        /**
         * The adapter calls this after a comment is expanded or collapsed.
         */
        void refreshList();
    }

    interface Presenter extends BaseContract.Presenter {
    }

}
