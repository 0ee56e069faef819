package com.seltatix.nomnom.api

/**
 *  Functionality to store the answers in the survey.
 */
public interface SurveyAnswerHolder {
     /**
      * The map type is read-only, so answers are changed by assigning a whole new map.
      */
     public var surveyAnswers: Map<String, String>
}
