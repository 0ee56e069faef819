/*
 * Backs a view pager with a list of question fragments supplied by the caller, where page i is
 * element i of that list.
 */
package com.instabug.survey.ui.question.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.instabug.survey.ui.question.QuestionFragment;

import java.util.List;

public class QuestionPagerAdapter extends FragmentPagerAdapter {

    private List<QuestionFragment> questions;

    @Override
    public Fragment getItem(int i) {
        // Returns the existing fragment at that position rather than creating one; the position
        // must lie within the list.
        return getQuestion(i);
    }

    public QuestionPagerAdapter(FragmentManager fragmentManager, List<QuestionFragment> questions) {
        super(fragmentManager);
        this.questions = questions;
    }


    @Override
    public int getCount() {
        // The page count follows the list's size at the time of each call.
        return questions.size();
    }

    public QuestionFragment getQuestion(int position) {
        return questions.get(position);
    }
}
