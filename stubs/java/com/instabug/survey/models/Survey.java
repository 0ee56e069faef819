// Stand-in for the Instabug SDK's survey (the SDK is not served): its questions, kept on the
// device with their answers.
package com.instabug.survey.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Survey implements Serializable {

    private final ArrayList<Question> questions;
    private final boolean lifeVersion;

    public Survey(ArrayList<Question> questions, boolean lifeVersion) {
        this.questions = questions;
        this.lifeVersion = lifeVersion;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public boolean isLifeVersion() {
        return lifeVersion;
    }
}
