// Stand-in for the Instabug SDK's survey question (the SDK is not served): its title, the
// options of a multiple-choice question and the answer given, kept on the device.
package com.instabug.survey.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Question implements Serializable {

    private final String title;
    private final ArrayList<String> options;
    private String answer;

    public Question(String title, ArrayList<String> options) {
        this.title = title;
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
