/*
 * Writes a SurveyQuestion to an Android Parcel and rebuilds it through the question's setters. An
 * IdentityCollection tracks instances for each pass, so a question that repeats is sent once and
 * afterwards as its key. The dataType enum travels as its constant name, and answerOptions travels
 * as a length-prefixed run of strings. read must take values in exactly write's order: question,
 * size, dataType, hint, updatable, upf, mandatory, then the options.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "unchecked"})
public class SurveyQuestion$$Parcelable implements Parcelable, ParcelWrapper<SurveyQuestion> {
    private SurveyQuestion surveyQuestion;

    public static final Parcelable.Creator<SurveyQuestion$$Parcelable> CREATOR = new Parcelable.Creator<SurveyQuestion$$Parcelable>() {
        public SurveyQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new SurveyQuestion$$Parcelable(SurveyQuestion$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SurveyQuestion$$Parcelable[] newArray(int size) {
            return new SurveyQuestion$$Parcelable[size];
        }
    };

    public SurveyQuestion$$Parcelable(SurveyQuestion surveyQuestion) {
        this.surveyQuestion = surveyQuestion;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(surveyQuestion, parcel, flags, new IdentityCollection());
    }

    public static void write(SurveyQuestion surveyQuestion, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(surveyQuestion);
        // A repeat emits only its key, and read resolves that key to the object already rebuilt.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityMap.put(surveyQuestion);
            parcel.writeInt(identity);
            parcel.writeString(surveyQuestion.getQuestion());
            parcel.writeInt(surveyQuestion.getSize());
            SurveyQuestion.QuestionType dataType = surveyQuestion.getDataType();
            // The constant's name is written, for example "MultipleChoiceSingleAnswer" rather than
            // its value "MCSA"; null stays null.
            parcel.writeString(dataType == null ? null : dataType.name());
            parcel.writeString(surveyQuestion.getHint());
            // Booleans are written as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(surveyQuestion.isUpdatable() ? 1 : 0);
            parcel.writeString(surveyQuestion.getUpf());
            parcel.writeInt(surveyQuestion.isMandatory() ? 1 : 0);
            // A count of -1 marks a null array, which keeps it apart from an empty array (count 0,
            // no strings). For example, {"Yes","No"} writes 2, "Yes", "No".
            if (surveyQuestion.getAnswerOptions() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(surveyQuestion.getAnswerOptions().length);
                for (String answerOption : surveyQuestion.getAnswerOptions()) {
                    parcel.writeString(answerOption);
                }
            }
        }
    }

    @Override
    public SurveyQuestion getParcel() {
        return surveyQuestion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static SurveyQuestion read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means the graph loops back into a question that is still being built,
            // so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SurveyQuestion) identityMap.get(identity);
        } else {
            // The empty question is registered under a reservation before its fields are read, and
            // under the parcel's key once they are all set.
            int reservation = identityMap.reserve();
            SurveyQuestion surveyQuestion = new SurveyQuestion();
            identityMap.put(reservation, surveyQuestion);
            surveyQuestion.setQuestion(parcel.readString());
            surveyQuestion.setSize(parcel.readInt());
            String dataTypeName = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that matches no QuestionType
            // constant.
            surveyQuestion.setDataType(dataTypeName == null ? null : (SurveyQuestion.QuestionType) Enum.valueOf(SurveyQuestion.QuestionType.class, dataTypeName));
            surveyQuestion.setHint(parcel.readString());
            surveyQuestion.setUpdatable(parcel.readInt() == 1);
            surveyQuestion.setUpf(parcel.readString());
            surveyQuestion.setMandatory(parcel.readInt() == 1);
            String[] answerOptions = null;
            int answerOptionCount = parcel.readInt();
            // A negative count restores null and 0 restores an empty array, so both cases
            // round-trip unchanged.
            if (answerOptionCount >= 0) {
                answerOptions = new String[answerOptionCount];
                for (int i = 0; i < answerOptionCount; i++) {
                    answerOptions[i] = parcel.readString();
                }
            }
            surveyQuestion.setAnswerOptions(answerOptions);
            identityMap.put(identity, surveyQuestion);
            return surveyQuestion;
        }
    }
}
