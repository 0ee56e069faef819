/*
 * One FAQ question and its answer, parcelable through Parceler. The generated wrapper reads and
 * writes the public fields and builds instances with the empty constructor.
 */
package com.seltatix.apps.stock.model;

import org.parceler.Parcel;

@Parcel
public class FaqsQuestionAnswer {

    public String question;
    public String answer;

    public FaqsQuestionAnswer() {}

    public FaqsQuestionAnswer(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
