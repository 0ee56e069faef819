/*
 * Parceler wrapper that carries a FaqsQuestionAnswer through an Android Parcel. Writing and
 * reading share an IdentityCollection. Each object is written as an integer identity, and on its
 * first appearance only, that identity is followed by its question and answer strings. read
 * mirrors write field for field, so the two must keep the same order. CREATOR starts each unparcel
 * with a fresh IdentityCollection, so identities are shared only within one parcel.
 */
package com.seltatix.apps.stock.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FaqsQuestionAnswer$$Parcelable implements Parcelable, ParcelWrapper<FaqsQuestionAnswer> {
    private FaqsQuestionAnswer faqsQuestionAnswer;

    public static final Parcelable.Creator<FaqsQuestionAnswer$$Parcelable> CREATOR = new Parcelable.Creator<FaqsQuestionAnswer$$Parcelable>() {
        @Override
        public FaqsQuestionAnswer$$Parcelable createFromParcel(Parcel parcel) {
            return new FaqsQuestionAnswer$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FaqsQuestionAnswer$$Parcelable[] newArray(int size) {
            return new FaqsQuestionAnswer$$Parcelable[size];
        }
    };

    public FaqsQuestionAnswer$$Parcelable(FaqsQuestionAnswer faqsQuestionAnswer) {
        this.faqsQuestionAnswer = faqsQuestionAnswer;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(faqsQuestionAnswer, parcel, flags, new IdentityCollection());
    }

    /**
     * If faq was already written in this pass, only its key goes out; otherwise put assigns a new
     * key, which is written ahead of the two strings.
     */
    public static void write(FaqsQuestionAnswer faq, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(faq);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(faq));
            parcel.writeString(faq.question);
            parcel.writeString(faq.answer);
        }
    }

    @Override
    public FaqsQuestionAnswer getParcel() {
        return faqsQuestionAnswer;
    }

    /**
     * The first int is the identity key. A known key returns the earlier instance. A key that is
     * only reserved means that instance is still being built, so read throws instead of returning
     * a half-built object.
     */
    public static FaqsQuestionAnswer read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FaqsQuestionAnswer) identityMap.get(identity);
        }
        // Reserving a slot before reading the fields marks this instance as in progress, so a
        // nested reference back to it would be caught by the loop check above.
        int reservation = identityMap.reserve();
        FaqsQuestionAnswer faq = new FaqsQuestionAnswer();
        identityMap.put(reservation, faq);
        faq.question = parcel.readString();
        faq.answer = parcel.readString();
        // Registers the object under the key read from the parcel, so later references carrying
        // the same key resolve to this same instance.
        identityMap.put(identity, faq);
        return faq;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
