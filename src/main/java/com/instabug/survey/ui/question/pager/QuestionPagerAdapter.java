package com.instabug.survey.ui.question.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.m;

import com.instabug.survey.ui.question.QuestionFragment;

import java.util.List;

public class QuestionPagerAdapter extends m {

    private List<QuestionFragment> questions;

    @Override
    public Fragment a(int i) {
        return getQuestion(i);
    }

    public QuestionPagerAdapter(i fragmentManager, List<QuestionFragment> questions) {
        super(fragmentManager);
        this.questions = questions;
    }


    @Override
    public int b() {
        return questions.size();
    }

    public QuestionFragment getQuestion(int position) {
        return questions.get(position);
    }
}
