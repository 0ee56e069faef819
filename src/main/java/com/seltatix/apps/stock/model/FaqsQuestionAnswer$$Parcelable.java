package com.seltatix.apps.stock.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FaqsQuestionAnswer$$Parcelable
implements Parcelable, ParcelWrapper<FaqsQuestionAnswer> {
    private FaqsQuestionAnswer faqsQuestionAnswer$$0;

    public static final Parcelable.Creator<FaqsQuestionAnswer$$Parcelable> CREATOR = new Creator<FaqsQuestionAnswer$$Parcelable>() {
        @Override
        public FaqsQuestionAnswer$$Parcelable[] newArray(int size) {
            return new FaqsQuestionAnswer$$Parcelable[size];
        }

        @Override
        public FaqsQuestionAnswer$$Parcelable createFromParcel(Parcel parcel) {
            return new FaqsQuestionAnswer$$Parcelable(FaqsQuestionAnswer$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };

    public FaqsQuestionAnswer$$Parcelable(FaqsQuestionAnswer faqsQuestionAnswer) {
        this.faqsQuestionAnswer$$0 = faqsQuestionAnswer;
    }

    public static FaqsQuestionAnswer read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        // an instance already read earlier is returned by its identity
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FaqsQuestionAnswer) identityCollection.get(identity);
        }
        int reservation = identityCollection.reserve();
        FaqsQuestionAnswer faqsQuestionAnswer = new FaqsQuestionAnswer();
        identityCollection.put(reservation, faqsQuestionAnswer);
        faqsQuestionAnswer.question = parcel.readString();
        faqsQuestionAnswer.answer = parcel.readString();
        identityCollection.put(identity, faqsQuestionAnswer);
        return faqsQuestionAnswer;
    }

    public static void write(FaqsQuestionAnswer faqsQuestionAnswer, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(faqsQuestionAnswer);
        // an instance already written is stored only as its identity
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(faqsQuestionAnswer));
        parcel.writeString(faqsQuestionAnswer.question);
        parcel.writeString(faqsQuestionAnswer.answer);
    }

    public int describeContents() {
        return 0;
    }

    public FaqsQuestionAnswer getParcel() {
        return this.faqsQuestionAnswer$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.faqsQuestionAnswer$$0, parcel, flags, new IdentityCollection());
    }
}
