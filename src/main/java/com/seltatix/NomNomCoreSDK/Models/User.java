/*
 * A user profile record that implements Profile and is marked for Parceler, so User$$Parcelable
 * copies it field by field through its getters and setters. Beyond plain accessors it derives
 * account state: whether the user has a Facebook id, whether the email counts as verified or a
 * secondary email is still needed, which address to contact, and a Facebook profile image URL.
 * Tokens are kept as a list searched and updated by name, and relations as a list created on first
 * add.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import com.seltatix.nomnom.model.Profile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.parceler.Parcel;

@Deprecated
@Parcel
public class User implements Profile, Cloneable {

    //region Fields

    private String firstName = "";
    private String lastName = "";
    private String emailAddress;
    private String password;
    private String contactNumber;
    private String birthday;
    private String gender;
    private String zipCode;
    private String gcmRegId;
    private String favouriteLocations;

    /**
     * A null or empty fbUserId is what makes isFacebookUser false.
     */
    private String fbUserId = null;
    private String userId;

    private boolean emailSubscription;
    private boolean pushNotificationSubscription;

    private boolean fbSignUp;
    private boolean googleSignUp;

    private String imageUrl = null;
    private String qrCode = null;
    private String barCodeIdentifier = null;
    private boolean emailVerified;

    private String secondaryEmailAddress = null;

    private Map<String, String> surveyAnswers;
    private boolean migrationStatus;
    private String referralCode;
    private String inviteCode;

    private String referrerPath;
    private boolean termsAndConditions;
    private List<UserRelation> userRelation;
    private String basketId;

    /**
     * Tokens are looked up by name; addUserToken keeps at most one token per name as long as all
     * additions go through it.
     */
    private List<UserToken> userTokens;

    private String loyaltyAccountNumber;

    private String externalId;
    //endregion

    @Override
    public boolean isFacebookUser() {
        // Both null and an empty string count as no Facebook id.
        return (fbUserId != null) && !fbUserId.isEmpty();
    }

    public boolean hasEmailVerified() {
        // A Facebook user counts as verified without the flag unless a secondary email is needed:
        // emailVerified false, fbUserId "42" and an ordinary address gives true, while the same
        // user with an address in the checked domain gives false.
        return emailVerified || (isFacebookUser() && !needsSecondaryEmail());
    }

    public boolean needsSecondaryEmail() {
        // An address containing the fixed domain checked here marks an account that must supply a
        // secondary email; a null address never does.
        return (emailAddress != null) && emailAddress.contains("fb.punchh.com");
    }

    public boolean hasCompletedProfile() {
        // The profile is incomplete only when a secondary email is needed and none, or an empty
        // one, is set; every other case, including a null primary address, counts as complete.
        boolean incomplete = needsSecondaryEmail() && ((secondaryEmailAddress == null) || secondaryEmailAddress.isEmpty());
        return !incomplete;
    }

    public String communicationEmail() {
        String defaultEmail = emailAddress;
        // A non-empty secondary address takes priority; otherwise the primary address is returned,
        // which may be null.
        return ((secondaryEmailAddress != null) && !secondaryEmailAddress.isEmpty()) ? secondaryEmailAddress : defaultEmail;
    }

    //region Helper Functions

    public String getFacebookImageUrl() {
        // Users without a Facebook id get an empty string, not null.
        if (isFacebookUser()) {
            return "https://graph.facebook.com/" + fbUserId + "/picture?type=large&redirect=true&width=300&height=300";
        }
        return "";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone is Object's field-by-field copy, so the clone shares the same userRelation,
        // userTokens and surveyAnswers collections with the original.
        return super.clone();
    }
    //endregion

    //region Setters and Getters

    @Override
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String number) {
        // Stores only the digits: "(555) 123-4567" becomes "5551234567", an input with no digits
        // becomes an empty string, and null stays null.
        if (number == null) {
            this.contactNumber = null;
        } else {
            number = number.replaceAll("[^\\d]+", "");
            this.contactNumber = number;
        }
    }

    public String getBirthday() {
        return birthday;
    }

    @Override
    public LocalDate getBirthdayDate() {
        // Always throws UnsupportedOperationException; the birthday is kept only as the raw string
        // returned by getBirthday.
        throw new UnsupportedOperationException("You may parse getBirthday():String with proper formatter and return it here.");
    }


    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getGcmRegId() {
        return gcmRegId;
    }

    public void setGcmRegId(String gcmRegId) {
        this.gcmRegId = gcmRegId;
    }

    public String getFavouriteLocations() {
        return favouriteLocations;
    }

    public void setFavouriteLocations(String favouriteLocations) {
        this.favouriteLocations = favouriteLocations;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFbUserId() {
        return fbUserId;
    }

    public void setFbUserId(String fbUserId) {
        this.fbUserId = fbUserId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public boolean isEmailSubscription() {
        return emailSubscription;
    }

    public void setEmailSubscription(boolean emailSubscription) {
        this.emailSubscription = emailSubscription;
    }

    public boolean isPushNotificationSubscription() {
        return pushNotificationSubscription;
    }

    public void setPushNotificationSubscription(boolean pushNotificationSubscription) {
        this.pushNotificationSubscription = pushNotificationSubscription;
    }

    public boolean isFbSignUp() {
        return fbSignUp;
    }

    public void setFbSignUp(boolean fbSignUp) {
        this.fbSignUp = fbSignUp;
    }

    public boolean isGoogleSignUp() {
        return googleSignUp;
    }

    public void setGoogleSignUp(boolean googleSignUp) {
        this.googleSignUp = googleSignUp;
    }

    public String getSecondaryEmailAddress() {
        return secondaryEmailAddress;
    }

    public void setSecondaryEmailAddress(String secondaryEmailAddress) {
        this.secondaryEmailAddress = secondaryEmailAddress;
    }

    public String getBarCodeIdentifier() {
        return barCodeIdentifier;
    }

    public void setBarCodeIdentifier(String barCodeIdentifier) {
        this.barCodeIdentifier = barCodeIdentifier;
    }

    @Override
    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public Map<String, String> getSurveyAnswers() {
        return surveyAnswers;
    }

    public void setSurveyAnswers(Map<String, String> surveyAnswers) {
        this.surveyAnswers = surveyAnswers;
    }

    public boolean isMigrationStatus() {
        return migrationStatus;
    }

    public void setMigrationStatus(boolean migrationStatus) {
        this.migrationStatus = migrationStatus;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getReferrerPath() {
        return referrerPath;
    }

    public void setReferrerPath(String referrerPath) {
        this.referrerPath = referrerPath;
    }

    public boolean isTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(boolean termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public List<UserRelation> getUserRelation() {
        return userRelation;
    }

    public void setUserRelation(List<UserRelation> userRelation) {
        this.userRelation = userRelation;
    }

    public void addUserRelation(UserRelation userRelationIn) {
        // The list is created on first add, so a user built without relations can still take one.
        if (userRelation == null) {
            userRelation = new ArrayList<>();
        }
        userRelation.add(userRelationIn);
    }

    public void deleteUserRelation(UserRelation userRelationIn) {
        // Removes the first relation equal to the argument through List.remove(Object) and leaves
        // the list unchanged when none matches.
        userRelation.remove(userRelationIn);
    }

    public String getBasketId() {
        return basketId;
    }

    public void setBasketId(String basketId) {
        this.basketId = basketId;
    }

    /**
     * get token
     *
     * @param tokenName name of the token
     * @return token value, or null if no token has that name
     */
    public String getUserToken(String tokenName) {
        String token = null;
        // A null or empty name or a null token list also gives null, and when names repeat the
        // first token in list order wins.
        if (!TextUtils.isEmpty(tokenName)) {

            if (userTokens != null) {
                for (UserToken userToken : userTokens) {
                    if (tokenName.equals(userToken.getName())) {
                        token = userToken.getValue();
                        break;
                    }
                }
            }

        }
        return token;
    }

    public void addUserToken(UserToken _userToken) {
        // A null token is ignored. A stored token with the same name is updated in place, so
        // adding a token named x with value b when one named x holds a leaves a single x holding
        // b; an unmatched name is appended.
        if (_userToken != null) {
            if (userTokens == null) {
                userTokens = new ArrayList<>();
            }
            boolean tokenExists = false;
            for (UserToken userToken : userTokens) {
                if (userToken.getName().equals(_userToken.getName())) {
                    userToken.setValue(_userToken.getValue());
                    tokenExists = true;
                    break;
                }
            }

            if (!tokenExists) {
                userTokens.add(_userToken);
            }
        }
    }

    public List<UserToken> getUserTokens() {
        return userTokens;
    }

    public void setUserTokens(List<UserToken> userTokens) {
        this.userTokens = userTokens;
    }

    public String getLoyaltyAccountNumber() {
        return loyaltyAccountNumber;
    }

    public void setLoyaltyAccountNumber(String loyaltyAccountNumber) {
        this.loyaltyAccountNumber = loyaltyAccountNumber;
    }


    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public Boolean getEmailSubscription() {
        return isEmailSubscription();
    }

    @Override
    public Boolean getPushNotificationSubscription() {
        return isPushNotificationSubscription();
    }

    @Override
    public String getProfileImageUrl() {
        // The profile image is always the derived Facebook URL, never the stored imageUrl, and is
        // an empty string for users without a Facebook id.
        return getFacebookImageUrl();
    }

    @Override
    public Boolean getSmsSubscription() {
        // SMS subscription is not stored on this model, so this always reports false.
        return false;
    }
    //endregion
}
