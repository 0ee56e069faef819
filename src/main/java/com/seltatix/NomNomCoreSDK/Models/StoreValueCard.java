/*
 * Holds one stored-value card's account data, balance, status and payment extras as a Parceler
 * bean with getters and setters. A card whose accountId is left at -1 does not count as saved to a
 * billing account. Display helpers build masked and short labels from the tail of cardNumber.
 * Equality and hashing both rely on the same five fields: accountId, cardId, cardNumber, cardName
 * and cardPin. StoreValueCard$$Parcelable reads and writes every property through these accessors.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class StoreValueCard {

    /**
     * Sentinel accountId meaning the card has no billing account; isSavedBillingAccount compares
     * against it.
     */
    private static final int StoreValueNoAccount = -1;

    /**
     * Each status carries a text form in value, and fromValue matches on that text.
     */
    public enum CardStatus {
        Exists ("EXISTS"),
        Active ("ACTIVE"),
        Disabled ("DISABLED"),
        Exchanged ("EXCHANGED"),
        Unknown ("Unknown");

        public String value;

        CardStatus(String value) {
            this.value = value;
        }

        /**
         * Matches value without regard to case, so "active" or "ACTIVE" gives Active. Null or
         * unmatched text gives Unknown rather than null. Because Unknown's value is "Unknown", the
         * text "unknown" also maps to Unknown.
         */
        public static CardStatus fromValue(String value) {
            if (value != null) {
                for (CardStatus statusValue : values()) {
                    if (value.equalsIgnoreCase(statusValue.value)) return statusValue;
                }
            }
            return Unknown;
        }
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public CardStatus getStatus() {
        return status;
    }

    public void setStatus(CardStatus status) {
        this.status = status;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public Date getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(Date balanceDate) {
        this.balanceDate = balanceDate;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public long getDesignId() {
        return designId;
    }

    public void setDesignId(long designId) {
        this.designId = designId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCardPin() {
        return cardPin;
    }

    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public double getTip() {
        return tip;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }

    public AutoReload getAutoReload() {
        return autoReload;
    }

    public void setAutoReload(AutoReload autoReload) {
        this.autoReload = autoReload;
    }

    public String getDesign() {
        return design;
    }

    public void setDesign(String design) {
        this.design = design;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    //region Member Variables
    private String cardId = "";
    private String cardNumber = "";
    /**
     * status starts as Unknown, so getStatus returns non-null until a setter or a parcel read
     * stores null.
     */
    private CardStatus status = CardStatus.Unknown;
    private double balance = 0;
    private Date balanceDate;
    private String cardName = "";
    private long designId;
    private String image = "";
    private boolean preferred;
    /**
     * Starts at the sentinel, so a newly built card reports isSavedBillingAccount as false.
     */
    private long accountId = StoreValueNoAccount;
    private Date createdAt;
    private Date updatedAt;
    private boolean isSelected = false;
    //endregion

    private String cardPin;

    /**
     * These fields have no initializer, so they start at 0.0 or null.
     */
    private double amount;
    private double tip;
    private AutoReload autoReload;
    private String design;
    private CreditCard creditCard;

    /**
     * The parcel reader uses this constructor and then fills every field through setters.
     */
    public StoreValueCard(){}

    //This constructor does not copy amount, AutoReload or Tip.
    public StoreValueCard(StoreValueCard storeValueCard){
        // Fields are copied by assignment, so the Date objects are shared with the source.
        // isSelected, design and creditCard also stay at their defaults.
        this.cardId = storeValueCard.cardId;
        this.cardNumber = storeValueCard.cardNumber;
        this.status = storeValueCard.status;
        this.balance = storeValueCard.balance;
        this.balanceDate = storeValueCard.balanceDate;
        this.cardName = storeValueCard.cardName;
        this.designId = storeValueCard.designId;
        this.image = storeValueCard.image;
        this.preferred = storeValueCard.preferred;
        this.accountId = storeValueCard.accountId;
        this.createdAt = storeValueCard.createdAt;
        this.updatedAt = storeValueCard.updatedAt;
        this.cardPin = storeValueCard.cardPin;
    }

    /**
     * For example, cardNumber "6006491234" gives "XXXX XXXX XXXX 234", while a number of three or
     * fewer characters leaves nothing after the final space.
     */
    public String maskedCardNumber() {
        return "XXXX XXXX XXXX " + lastThreeDigits();
    }

    /**
     * For example, cardName "Gift", preferred true and a cardNumber ending in 234 give "Gift
     * (preferred) - 234"; a null cardName appears as "null".
     */
    public String nameAndLastThreeDigits() {
        if (isPreferred()) {
            return this.cardName + " (preferred) - " + lastThreeDigits();
        } else {
            return this.cardName + " - " + lastThreeDigits();
        }
    }

    /**
     * The number needs more than three characters: "1234" gives "234", but "123" or null gives "".
     */
    public String lastThreeDigits() {
        if (cardNumber != null && cardNumber.length() > 3) {
            return cardNumber.substring(cardNumber.length() - 3, cardNumber.length());
        }
        return "";
    }

    /**
     * The same rule applies with four characters: "12345" gives "2345", but "1234" gives "".
     */
    public String lastFourDigits() {
        if (cardNumber != null && cardNumber.length() > 4) {
            return cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
        }
        return "";
    }

    /**
     * Compares only accountId, cardId, cardNumber, cardName and cardPin, allowing nulls. Balance,
     * status, dates and the other fields are ignored, so two snapshots of one card with different
     * balances are equal. The getClass check means an instance of a subclass is never equal to a
     * plain card.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null ||  getClass() != object.getClass()) return false;

        StoreValueCard storeValueCard = (StoreValueCard) object;

        if (accountId != storeValueCard.accountId) return false;
        if (cardId != null ? !cardId.equals(storeValueCard.cardId) : storeValueCard.cardId != null)
            return false;
        if (cardNumber != null ? !cardNumber.equals(storeValueCard.cardNumber) : storeValueCard.cardNumber != null)
            return false;
        if (cardName != null ? !cardName.equals(storeValueCard.cardName) : storeValueCard.cardName != null)
            return false;
        return cardPin != null ? cardPin.equals(storeValueCard.cardPin) : storeValueCard.cardPin == null;

    }

    /**
     * Folds the same fields that equals compares, using multiplier 31, so equal cards get equal
     * hashes. accountId is cast to int, which keeps its low 32 bits; the sentinel -1 therefore
     * adds -1.
     */
    @Override public int hashCode() {
        int result = cardId != null ? cardId.hashCode() : 0;
        result = 31 * result + (cardNumber != null ? cardNumber.hashCode() : 0);
        result = 31 * result + (cardName != null ? cardName.hashCode() : 0);
        result = 31 * result + (cardPin != null ? cardPin.hashCode() : 0);
        result = 31 * result + (int) accountId;
        return result;
    }

    /**
     * True for any accountId other than -1, including 0.
     */
    public boolean isSavedBillingAccount() {
        return accountId != StoreValueNoAccount;
    }
}
