package com.seltatix.apps.stock.model;

import org.parceler.Parcel;

/**
 * One question of the FAQ with its answer, under its topic.
 */
@Parcel
public class FaqsQuestionAnswer {
    String question;
    String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
