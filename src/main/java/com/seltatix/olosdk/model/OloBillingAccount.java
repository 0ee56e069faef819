/*
 * Parses one saved payment account from JSON and exposes it in several shapes: the core SDK's
 * BillingAccount, a StoreValueCard, a saved CreditCard, and a Session keyed by the account id.
 * Each converter copies only the fields its target uses, and none of them changes this object.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.BillingAccount;
import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.nomnom.model.Session;
import com.seltatix.nomnom.model.Token;
import com.seltatix.nomnom.model2.CardBrand;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * A payment account saved on the Olo user: a credit card or a gift card.
 * */
public class OloBillingAccount {
    public long accountId;
    public String type;
    public String cardType;
    public String cardSuffix;
    public String description;
    public String expiration;   // yyyy-MM
    public boolean isDefault;
    public double balance;
    public long designId;
    /**
     * Kept private, so it is read only through getAccountToken; a missing key or JSON null gives
     * null.
     */
    private String accountToken;

    public OloBillingAccount(JSONObject json) throws JSONException {
        // accountid and accounttype are required; the other keys fall back to empty strings,
        // false, 0 or null.
        accountId = json.getLong("accountid");
        type = json.getString("accounttype");
        cardType = json.optString("cardtype", "");
        cardSuffix = json.optString("cardsuffix", "");
        description = json.optString("description", "");
        expiration = json.isNull("expiration") ? null : json.optString("expiration", null);
        isDefault = json.optBoolean("isdefault");
        JSONObject balanceJson = json.optJSONObject("balance");
        // The balance may arrive either as a nested object holding its own balance key or as a
        // plain number on the account; in both cases a missing value gives 0.
        balance = balanceJson != null ? balanceJson.optDouble("balance", 0) : json.optDouble("balance", 0);
        designId = json.optLong("designid");
        accountToken = json.isNull("accounttoken") ? null : json.optString("accounttoken", null);
    }

    public long getAccountId() {
        return accountId;
    }

    // The auth token of the user the account belongs to
    public String getAccountToken() {
        return accountToken;
    }

    public BillingAccount toBillingAccount() {
        BillingAccount account = new BillingAccount();
        account.accountId = accountId;
        account.balance = balance;
        account.accountType = type;
        account.cardType = cardType;
        account.description = description;
        account.expiration = expiration;
        account.cardSuffix = cardSuffix;
        return account;
    }

    public StoreValueCard toStoreValueCard() {
        StoreValueCard card = new StoreValueCard();
        card.setAccountId(accountId);
        // The card id is the account id as text, and only the suffix is available as a card
        // number.
        card.setCardId(Long.toString(accountId));
        card.setCardNumber(cardSuffix);
        card.setCardName(description);
        card.setBalance(balance);
        card.setPreferred(isDefault);
        card.setDesignId(designId);
        return card;
    }

    public CreditCard toCreditCard() {
        CreditCard card = new CreditCard();
        card.setAccountId(accountId);
        card.setCardType(cardType);
        card.setCardSuffix(cardSuffix);
        card.setDescription(description);
        card.setExpiration(expiration);
        card.setSavedCard(true);
        return card;
    }

    public Session toSession() {
        // Brand and expiry are worked out once, before the anonymous Session is created, so its
        // getters return fixed values and read only accountId and description from this object.
        final CardBrand brand = toCardBrand(cardType);
        final LocalDate expiry = toExpiry(expiration);
        return new Session() {
            @Override
            public String getKey() {
                return Long.toString(accountId);
            }

            @Override
            public Token getSecret() {
                return brand;
            }

            @Override
            public String getLabel() {
                return description;
            }

            @Override
            public LocalDate getExpiry() {
                return expiry;
            }
        };
    }

    private static CardBrand toCardBrand(String cardType) {
        // Matching is by lower-case substring in a fixed order, so the first rule that matches
        // wins; a null type is treated as empty and, like any unmatched text, yields UNKNOWN.
        String type = cardType == null ? "" : cardType.toLowerCase();
        if (type.contains("visa")) return CardBrand.VISA;
        if (type.contains("master")) return CardBrand.MASTER;
        if (type.contains("amex") || type.contains("american")) return CardBrand.AMEX;
        if (type.contains("discover")) return CardBrand.DISCOVER;
        return CardBrand.UNKNOWN;
    }

    // First day of the expiry month; null when the account does not expire
    private static LocalDate toExpiry(String expiration) {
        // At least seven characters are needed to read a four-digit year at positions 0 to 3 and a
        // two-digit month at 5 to 6, skipping the separator at 4; shorter or null values give
        // null. Non-numeric text in those positions makes parseInt throw NumberFormatException.
        if (expiration == null || expiration.length() < 7) {
            return null;
        }
        return new LocalDate(Integer.parseInt(expiration.substring(0, 4)), Integer.parseInt(expiration.substring(5, 7)), 1);
    }
}
