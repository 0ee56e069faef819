/*
 * Describes one survey question as a Parceler bean: its text, input kind, hint, size, answer
 * options, and whether it is mandatory or updatable. SurveyQuestion$$Parcelable uses these
 * accessors for every field.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class SurveyQuestion {

    /**
     * Input kinds, each holding a text code in value. The parcel code stores the constant's name
     * instead of this code. Unknown's code is the empty string.
     */
    public enum QuestionType {
        SingleLine("SINGLE_LINE"),
        MultipleLine("MULTIPLE_LINE"),
        DateTime("DATE_TIME"),
        Number("NUMBER"),
        Email("EMAIL"),
        Phone("PHONE"),
        Rating("RATING"),
        MultipleChoiceMultipleAnswer("MCMA"),
        MultipleChoiceSingleAnswer("MCSA"),
        Unknown("");

        public String value;

        QuestionType(String value) {
            this.value = value;
        }
    }

    public String[] getAnswerOptions() {
        return answerOptions;
    }

    public void setAnswerOptions(String[] answerOptions) {
        this.answerOptions = answerOptions;
    }

    public QuestionType getDataType() {
        return dataType;
    }

    public void setDataType(QuestionType dataType) {
        this.dataType = dataType;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUpf() {
        return upf;
    }

    public void setUpf(String upf) {
        this.upf = upf;
    }

    public boolean isUpdatable() {
        return updatable;
    }

    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    //region Member Variables
    String question;
    private int size;
    /**
     * There is no default, so dataType stays null rather than Unknown until it is set.
     */
    private QuestionType dataType;
    private String hint;
    private String upf;
    /**
     * mandatory, like question, has package access, so code in this package can reach it directly
     * as well as through its accessors.
     */
    boolean mandatory;
    /**
     * May be null or any length; the parcel format keeps null apart from an empty array.
     */
    private String[] answerOptions;
    private boolean updatable;
    //endregion
}
