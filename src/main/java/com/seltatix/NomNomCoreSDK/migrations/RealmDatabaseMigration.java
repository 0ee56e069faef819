/*
 * Upgrades an on-device Realm database schema, and where needed its stored rows, from any older
 * schema version to the newest one, acting as Realm's migration callback. migrate walks a ladder
 * of version blocks: each block runs only when the running version equals its number, changes the
 * schema through the DynamicRealm API and bumps the counter, so an old file passes through every
 * later block in one call. Type changes go through the two convertField helpers or inline copies
 * into a temporary column. Version 36 rebuilds store addresses and order products as keyed, merged
 * rows through the two private helpers, and the token move uses findOrCreateUserToken. Many later
 * steps check for a field or model before adding it, so a schema that already holds an item skips
 * it.
 */
package com.seltatix.NomNomCoreSDK.migrations;

import com.seltatix.NomNomCoreSDK.Models.Address;
import com.seltatix.NomNomCoreSDK.Models.OrderChoice;
import com.seltatix.NomNomCoreSDK.Models.OrderProduct;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmOrderProduct;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.formatting.AppUtils;

import logging.util.ErrorLogger;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Holds no state; equals and hashCode below make every instance interchangeable.
 */
public class RealmDatabaseMigration implements RealmMigration {

    /**
     * Replaces an integer column with a long column of the same name, keeping each row's value: it
     * adds a temporary column, copies every row into it, drops the original and renames the
     * temporary one back. For example a favoriteOrderId of 42 is read as 42, written to tmp as 42L
     * and ends up in favoriteOrderId again. The model must not already have a field named tmp.
     * When hasPrimaryKey is true the renamed column is set as primary key, since the fresh tmp
     * column was added without that attribute.
     */
    public void convertFieldToLong(DynamicRealm realm, String model, final String field, boolean hasPrimaryKey){
        final String TMP_FIELD = "tmp";
        RealmObjectSchema schema = realm.getSchema().get(model);
        schema.addField(TMP_FIELD, long.class);
        schema.transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject obj) {
                // The transform runs once per existing row of the model, so an empty table just
                // gets the new column with nothing copied.
                long value = obj.getInt(field);
                obj.setLong(TMP_FIELD, value);
            }
        });
        // The original column has to go before the rename, because two fields of one model cannot
        // share a name.
        schema.removeField(field);
        if (hasPrimaryKey) {
            schema.renameField(TMP_FIELD, field).addPrimaryKey(field);
        } else {
            schema.renameField(TMP_FIELD, field);
        }
    }

    /**
     * Same add, copy, drop and rename steps as convertFieldToLong, but the new column is a double,
     * so an integer 7 becomes 7.0. The version 37 callers first check that the field is still
     * INTEGER, so a column that is already double is not converted a second time.
     */
    public void convertFieldToDouble(DynamicRealm realm, String model, final String field, boolean hasPrimaryKey){
        final String TMP_FIELD = "tmp";
        RealmObjectSchema schema = realm.getSchema().get(model);
        schema.addField(TMP_FIELD, double.class);
        schema.transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject obj) {
                // Widening an int to double is exact for every int value, so no stored number
                // changes in the copy.
                double value = obj.getInt(field);
                obj.setDouble(TMP_FIELD, value);
            }
        });
        schema.removeField(field);
        if (hasPrimaryKey) {
            schema.renameField(TMP_FIELD, field).addPrimaryKey(field);
        } else {
            schema.renameField(TMP_FIELD, field);
        }
    }

    /**
     * Realm calls this with the file's stored version and the configured target version;
     * newVersion is only logged. oldVersion serves as a running counter. The checks are separate
     * ifs, not else-ifs, so a file at version 5 runs block 5, then 6, 7 and every later block in
     * this order, each seeing the schema left by the one before.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // The from and to versions are logged before any schema change is made.
        ErrorLogger.log("RealmMigration", "From: "+oldVersion+" To: "+newVersion);

        // Version 0 to 1. Order matters inside this block: list and object fields take schemas
        // looked up by name, so RealmOrderChoice is created before RealmOrderProduct, and both
        // before RealmRecentOrder, which also needs the existing RealmStore.
        if(oldVersion == 0) {

            schema.create("RealmFavoriteOrder")
                    .addField("name", String.class)
                    .addField("vendorId", int.class)
                    .addField("vendorName", String.class)
                    .addField("disabled", boolean.class)
                    .addField("online", boolean.class)
                    .addField("favoriteOrderId", int.class, FieldAttribute.PRIMARY_KEY);

            // RealmStoreValueCard already exists at version 0, so it is fetched and extended
            // rather than created.
            schema.get("RealmStoreValueCard")
                    .addField("cardPin", String.class);

            schema.create("RealmOrderChoice")
                    .addField("name", String.class)
                    .addField("quantity", int.class);

            schema.create("RealmOrderProduct")
                    .addField("name", String.class)
                    .addField("quantity", int.class)
                    .addField("totalCost", double.class)
                    .addField("specialInstructions", String.class)
                    .addRealmListField("choices", schema.get("RealmOrderChoice"));

            schema.create("RealmRecentOrder")
                    .addField("orderId", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("orderRef", String.class)
                    .addField("vendorName", String.class)
                    .addField("vendorReference", String.class)
                    .addField("status", String.class)
                    .addField("timePlaced", String.class)
                    .addField("readyTime", String.class)
                    .addField("deliveryMode", String.class)
                    .addField("subtotal", double.class)
                    .addField("taxes", double.class)
                    .addField("total", double.class)
                    .addField("vendorId", int.class)
                    .addRealmObjectField("store", schema.get("RealmStore"))
                    .addRealmListField("orderProducts", schema.get("RealmOrderProduct"));

            // Bumping the counter lets the version 1 block below run in the same call.
            oldVersion++;
        }

        // Versions 1 and 2 each add one text column to RealmLoyaltyProgram; existing rows get the
        // column default and no data is copied.
        if(oldVersion == 1) {
            schema.get("RealmLoyaltyProgram")
                    .addField("misc1", String.class);
            oldVersion++;
        }

        if(oldVersion == 2) {
            schema.get("RealmLoyaltyProgram")
                    .addField("misc2", String.class);
            oldVersion++;
        }

        // Version 3 to 4. The RealmFavoriteOrder link to RealmStore added here is removed again in
        // version 7 and replaced by a plain storeId number.
        if(oldVersion == 3) {

            // recent products keyed by productId
            schema.create("RealmRecentProduct")
                    .addField("productId", int.class, FieldAttribute.PRIMARY_KEY);

            // store RealmStore
            schema.get("RealmFavoriteOrder")
                    .addRealmObjectField("store", schema.get("RealmStore"));

            // news item survey id
            schema.get("RealmNewsItem")
                    .addField("userSurveyId", String.class);

            // misc3 loyalty program field
            schema.get("RealmLoyaltyProgram")
                    .addField("misc3", String.class);

            oldVersion++;
        }

        // Version 4 to 5: both storeId columns start as int here and are widened to long in
        // version 28.
        if(oldVersion == 4) {

            // store int in product
            schema.get("RealmRecentProduct")
                    .addField("storeId", int.class);

            // store int for order product
            schema.get("RealmOrderProduct")
                    .addField("storeId", int.class);

            oldVersion++;
        }

        // Version 5 to 6: existing users get false for the new flag, the default for a boolean
        // column.
        if(oldVersion == 5) {
            // terms and conditions flag for user
            schema.get("RealmUser")
                    .addField("termsAndConditions", boolean.class);
            oldVersion++;
        }

        // Version 6 to 7. RealmLoyaltyRedeemableReward must exist before the redeemables list on
        // RealmLoyaltyProgram can point at it, and RealmLoyaltyTransaction links to
        // RealmStoreValueCard and RealmLoyaltyRedemption, which are looked up by name and so must
        // already be in the schema.
        if(oldVersion == 6) {
            // create loyalty redeemable table
            schema.create("RealmLoyaltyRedeemableReward")
                    .addField("redeemableId", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("redeemableImageUrl", String.class)
                    .addField("redeemableProperties", String.class)
                    .addField("name", String.class)
                    .addField("description", String.class)
                    .addField("pointsRequiredToRedeem", int.class);
            // add redeemables list to loyalty point RealmLoyaltyProgram
            schema.get("RealmLoyaltyProgram")
                    .addRealmListField("redeemables", schema.get("RealmLoyaltyRedeemableReward"));

            // add redeemablePoints to loyaltyAccount
            schema.get("RealmLoyaltyAccount")
                    .addField("redeemablePoints", int.class);

            schema.create("RealmLoyaltyTransaction")
                    .addField("date", Date.class)
                    .addField("eventTitle", String.class)
                    .addField("eventValue", String.class)
                    .addField("eventAmount", double.class)
                    .addField("eventType", String.class)
                    .addField("description", String.class)
                    .addField("pendingRefresh", boolean.class)
                    .addField("storeNumber", String.class)
                    .addRealmObjectField("card", schema.get("RealmStoreValueCard"))
                    .addRealmObjectField("loyaltyRedemption", schema.get("RealmLoyaltyRedemption"));
            oldVersion++;
        }

        // Version 7 to 8: the object links from favorite and recent orders to RealmStore are
        // replaced by an int storeId. No transform copies the linked store's id across, so
        // existing rows keep the int default in the new column.
        if(oldVersion == 7) {
            // remove store link from favorite order
            schema.get("RealmFavoriteOrder")
                    .removeField("store");

            // add store id field
            schema.get("RealmFavoriteOrder")
                    .addField("storeId", int.class);

            // remove access to links in order
            schema.get("RealmRecentOrder")
                    .removeField("store");

            // add store id to recent order
            schema.get("RealmRecentOrder")
                    .addField("storeId", int.class);
            oldVersion++;
        }

        // Version 8 to 9: the three helper models are created first because RealmRichMessage links
        // to them through schema lookups; RealmString holds a single text value and backs the tags
        // list.
        if(oldVersion == 8) {
            schema.create("RealmRichMessageCta")
                    .addField("type", String.class)
                    .addField("link", String.class)
                    .addField("label", String.class)
                    .addField("ctaType", String.class);

            schema.create("RealmRichMessageHeroContent")
                    .addField("type", String.class)
                    .addField("url", String.class)
                    .addField("altText", String.class)
                    .addField("initialFrame", String.class);

            schema.create("RealmString")
                    .addField("val", String.class);

            schema.create("RealmRichMessage")
                    .addField("messageId", String.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmObjectField("heroContent", schema.get("RealmRichMessageHeroContent"))
                    .addField("title", String.class)
                    .addField("subtitle", String.class)
                    .addField("body", String.class)
                    .addRealmListField("ctas", schema.get("RealmRichMessageCta"))
                    .addField("launchTime", Date.class)
                    .addField("takeDownTime", Date.class)
                    .addField("rank", int.class)
                    .addField("dismissable", boolean.class)
                    .addRealmListField("tags", schema.get("RealmString"));
            oldVersion++;
        }

        // Version 9 to 10: RealmStoreValueCardInvite links to RealmStorePendingValueCard, so the
        // pending card model is created before it.
        if(oldVersion == 9) {
            schema.get("RealmStoreValueCard").addField("accountId", int.class);

            schema.create("RealmStorePendingValueCard")
                    .addField("cardId", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("cardNumber", String.class)
                    .addField("cardName", String.class)
                    .addField("status", String.class)
                    .addField("balance", double.class)
                    .addField("balanceTimestamp", long.class)
                    .addField("designId", int.class)
                    .addField("imageURL", String.class)
                    .addField("preferred", boolean.class)
                    .addField("createdAt", Date.class)
                    .addField("updatedAt", Date.class)
                    .addField("cardPin", String.class);

            schema.create("RealmStoreValueCardInvite")
                    .addField("invitationId", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("invitationType", String.class)
                    .addField("invitationDate", Date.class)
                    .addField("status", String.class)
                    .addField("amount", double.class)
                    .addRealmObjectField("giftCard", schema.get("RealmStorePendingValueCard"));

            oldVersion++;
        }

        // Version 10 to 11: pointsMultiplier moves from int to double with the same add, copy,
        // drop and rename steps as convertFieldToDouble, written inline, so a multiplier of 3
        // becomes 3.0.
        if(oldVersion == 10) {
            // change pointsMultiplier from int to double
            RealmObjectSchema loyaltyTierSchema = schema.get("RealmLoyaltyTier");
            final String TMP_FIELD_DOUBLE = "tmp";
            // The model must not already have a field named tmp, or this add cannot succeed.
            loyaltyTierSchema.addField(TMP_FIELD_DOUBLE, double.class);
            loyaltyTierSchema.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    int oldPointMultiplier = obj.getInt("pointsMultiplier");
                    obj.setDouble(TMP_FIELD_DOUBLE, (double)oldPointMultiplier);
                }
            });
            // Dropping the int column frees its name for the rename on the next line; no primary
            // key is restored for this column.
            loyaltyTierSchema.removeField("pointsMultiplier");
            loyaltyTierSchema.renameField(TMP_FIELD_DOUBLE, "pointsMultiplier");
            oldVersion++;
        }

        // Version 11 to 12: RealmUserRelation has no primary key, so rows with the same id can
        // coexist.
        if(oldVersion == 11) {
            //#RealmUserRelation
            schema.create("RealmUserRelation")
                    .addField("id", int.class)
                    .addField("birthday", String.class)
                    .addField("name", String.class)
                    .addField("relation", String.class);
            // The list field takes the schema created just above, so the create has to come first.
            schema.get("RealmUser")
                    .addRealmListField("userRelations", schema.get("RealmUserRelation"));
            oldVersion++;
        }

        // Version 12 to 13: RealmStringGroup is keyed by key, and RealmStore gains three flags
        // that start false on existing stores plus a labels list pointing at the new model.
        if(oldVersion == 12) {
            //#RealmStringGroup
            schema.create("RealmStringGroup")
                    .addField("key", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("value", String.class);

            schema.get("RealmStore")
                    .addField("supportsTips", boolean.class)
                    .addField("supportsDispatch", boolean.class)
                    .addField("supportsCurbside", boolean.class)
                    .addRealmListField("labels", schema.get("RealmStringGroup"));
            oldVersion++;

        }

        // Version 13 to 14: discount and tip start at 0 for orders already stored.
        if(oldVersion == 13) {
            schema.get("RealmRecentOrder")
                    .addField("discount", double.class);

            schema.get("RealmRecentOrder")
                    .addField("tip", double.class);

            oldVersion++;

        }

        // Version 14 to 15: RealmDeliveryAddress is only created here; version 37 links it from
        // RealmRecentOrder.
        if(oldVersion == 14) {

            //#RealmDeliveryAddress
            schema.create("RealmDeliveryAddress")
                    .addField("addressId", int.class)
                    .addField("building", String.class)
                    .addField("streetAddress", String.class)
                    .addField("city", String.class)
                    .addField("zipCode", String.class)
                    .addField("phoneNumber", String.class)
                    .addField("specialInstructions", String.class);

            oldVersion++;

        }

        if(oldVersion == 15){
            schema.get("RealmLoyaltyReward")
                    .addField("rewardProperties", String.class);
            oldVersion++;

        }

        // Version 16 to 17. Its int id key is widened to long in version 28 and replaced as
        // primary key by internalId in version 29.
        if(oldVersion == 16){

            schema.get("RealmLoyaltyProgram")
                    .addField("privacyUrl", String.class);

            schema.get("RealmLoyaltyProgram")
                    .addField("termsAndConditionsUrl", String.class);

            //#RealmBaseRedeemable
            schema.create("RealmBaseRedeemable")
                    .addField("name", String.class)
                    .addField("description", String.class)
                    .addField("imageUrl", String.class)
                    .addField("redeemableProperties", String.class);

            // RealmBaseRedeemable is created just above so this object field can point at it.
            schema.get("RealmLoyaltyProgram")
                    .addRealmObjectField("baseRedeemable", schema.get("RealmBaseRedeemable"));

            //#RealmCustomFields
            RealmObjectSchema RealmBasketCustomFieldSchema = schema.create("RealmBasketCustomField")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("isRequired",boolean.class)
                    .addField("label",String.class)
                    .addField("scope",String.class)
                    .addField("validationRegex", String.class)
                    .addField("value",String.class);

            // Passes the schema returned by create directly instead of looking it up again by
            // name.
            schema.get("RealmRecentOrder")
                    .addRealmListField("customFields", RealmBasketCustomFieldSchema);

            oldVersion++;

        }

        // Versions 17 to 24 each add single columns with no data copy; appDisclaimer, isEditable
        // and earningDisclaimer are added again under hasField checks in versions 26 and 30.
        if(oldVersion == 17) {
            schema.get("RealmUser")
                    .addField("gcmRegId", String.class);

            oldVersion++;

        }

        if(oldVersion == 18) {
            schema.get("RealmRichMessage")
                    .addField("readAt", Date.class);

            oldVersion++;

        }

        if(oldVersion == 19) {

            schema.get("RealmLoyaltyProgram")
                    .addField("appDisclaimer", String.class);

            oldVersion++;

        }

        if(oldVersion == 20) {

            schema.get("RealmRecentOrder")
                    .addField("isEditable", boolean.class);

            oldVersion++;

        }

        if(oldVersion == 21) {

            schema.get("RealmLoyaltyProgram")
                    .addField("earningDisclaimer", String.class);

            oldVersion++;

        }

        if(oldVersion == 22) {

            schema.get("RealmLoyaltyReward")
                    .addField("discountChannel", String.class);


            oldVersion++;

        }

        if(oldVersion == 23) {

            schema.get("RealmUser")
                    .addField("referralCode", String.class);

            oldVersion++;

        }

        // Version 24 to 25: redeemedValue moves from int to double through the tmp column, so 150
        // becomes 150.0; redemptionId is a separate column, widened to long in version 28.
        if(oldVersion == 24) {
            RealmObjectSchema loyaltyRedemptionSchema = schema.get("RealmLoyaltyRedemption");
            final String TMP_FIELD_DOUBLE = "tmp";
            loyaltyRedemptionSchema.addField(TMP_FIELD_DOUBLE, double.class);
            loyaltyRedemptionSchema.transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    int oldValue = obj.getInt("redeemedValue");
                    obj.setDouble(TMP_FIELD_DOUBLE, (double)oldValue);
                }
            });
            loyaltyRedemptionSchema.removeField("redeemedValue");
            loyaltyRedemptionSchema.renameField(TMP_FIELD_DOUBLE, "redeemedValue");

            oldVersion++;

        }

        // Version 25 to 26: both dates start null on messages already stored.
        if(oldVersion == 25) {

            schema.get("RealmRichMessage")
                    .addField("createdAt", Date.class)
                    .addField("deletedAt", Date.class);

             oldVersion++;

        }

        // Version 26 to 27: every step here checks hasField or contains first, so the block adds
        // only what the file lacks and works on a schema that already holds some of these items.
        // Version 30 repeats the same checked steps.
        if(oldVersion == 26) {

            if(!schema.get("RealmStore").hasField("customerFacingMessage")) {
                schema.get("RealmStore")
                        .addField("customerFacingMessage", String.class);
            }

            if(!schema.get("RealmStore").hasField("storeOrderId")) {
                schema.get("RealmStore")
                        .addField("storeOrderId", int.class);
            }

            if(!schema.get("RealmLoyaltyProgram").hasField("appDisclaimer")) {
                schema.get("RealmLoyaltyProgram")
                        .addField("appDisclaimer", String.class);
            }

            if(!schema.get("RealmRecentOrder").hasField("isEditable")) {
                schema.get("RealmRecentOrder")
                        .addField("isEditable", boolean.class);
            }

            if(!schema.get("RealmLoyaltyProgram").hasField("earningDisclaimer")) {
                schema.get("RealmLoyaltyProgram")
                        .addField("earningDisclaimer", String.class);
            }

            // Creating RealmAutoReload and linking it from RealmStoreValueCard sit under one
            // check, so the link is only added when the model is new.
            if(!schema.contains("RealmAutoReload")) {
                RealmObjectSchema autoReload = schema.create("RealmAutoReload")
                        .addField("threshold", double.class)
                        .addField("amount", double.class)
                        .addField("source", String.class)
                        .addField("startDate", Date.class)
                        .addField("endDate", Date.class)
                        .addField("active", boolean.class)
                        .addField("billingZip", String.class);
                schema.get("RealmStoreValueCard")
                        .addRealmObjectField("autoReload", autoReload);
            }

            // RealmCreditCard is keyed by cardNumber, so there is one row per card number.
            if(!schema.contains("RealmCreditCard")) {
                RealmObjectSchema cc = schema.create("RealmCreditCard")
                    .addField("cardNumber", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("cardSuffix", String.class)
                    .addField("cardType", String.class)
                    .addField("zip", String.class)
                    .addField("description", String.class)
                    .addField("saveOnFile", boolean.class)
                    .addField("firstName", String.class)
                    .addField("lastName", String.class)
                    .addField("address1", String.class)
                    .addField("address2", String.class)
                    .addField("city", String.class)
                    .addField("state", String.class)
                    .addField("isDefault", boolean.class)
                    .addField("expiryMonth", int.class)
                    .addField("expiryYear", int.class);
            }


            if(!schema.get("RealmStoreValueCard").hasField("design")) {
                schema.get("RealmStoreValueCard")
                        .addField("design", String.class);
            }

            if(!schema.contains("RealmPromotion")) {
                schema.create("RealmPromotion")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("title", String.class)
                        .addField("description", String.class)
                        .addField("foregroundImage", String.class)
                        .addField("backgroundImage", String.class)
                        .addField("ctaText", String.class)
                        .addField("ctaDestination", String.class)
                        .addField("placement", String.class);
            }

            oldVersion++;
        }

        // Version 27 to 28: misc4 is added here without a check, while version 30 adds it only
        // when absent.
        if(oldVersion == 27) {

            schema.get("RealmLoyaltyProgram")
                    .addField("misc4", String.class);

            oldVersion++;
        }

        // Version 28 to 29: widens id and reference columns from int to long, one call per column.
        // The boolean tells convertFieldToLong whether the column was the model's primary key so
        // it can set the key again after the swap; two columns of one model are converted one
        // after the other, each reusing the tmp name once the previous rename has freed it.
        if(oldVersion == 28) {

            convertFieldToLong(realm, "RealmBasketCustomField","id",true);
            convertFieldToLong(realm, "RealmDeliveryAddress", "addressId",false);
            convertFieldToLong(realm, "RealmFavoriteOrder","favoriteOrderId", true);
            convertFieldToLong(realm, "RealmFavoriteOrder","vendorId", false);
            convertFieldToLong(realm, "RealmFavoriteOrder","storeId", false);
            convertFieldToLong(realm, "RealmLoyaltyRedemption","redemptionId", true);
            convertFieldToLong(realm, "RealmLoyaltyRedemption","redeemableId", false);
            convertFieldToLong(realm, "RealmLoyaltyReward","rewardId", true);
            convertFieldToLong(realm, "RealmLoyaltyTier", "tierId",true);
            convertFieldToLong(realm, "RealmOrderProduct", "storeId",false);
            convertFieldToLong(realm, "RealmRecentOrder", "vendorId",false);
            convertFieldToLong(realm, "RealmRecentOrder", "storeId",false);
            convertFieldToLong(realm, "RealmRecentProduct", "productId",true);
            convertFieldToLong(realm, "RealmRecentProduct", "storeId",false);
            // storeId is long from here on, which is why migrateStoreAddresses matches stores with
            // a Long value.
            convertFieldToLong(realm, "RealmStore","storeId",true);
            convertFieldToLong(realm, "RealmStorePendingValueCard","designId",false);
            convertFieldToLong(realm, "RealmStoreSchedule","storeId",true);
            convertFieldToLong(realm, "RealmStoreValueCard","designId",false);
            convertFieldToLong(realm, "RealmStoreValueCard","accountId",false);
            convertFieldToLong(realm, "RealmStoreValueCardDesign","designId",true);
            convertFieldToLong(realm, "RealmStoreValueCardInvite","invitationId",true);

            oldVersion++;
        }

        // new User Token object, move from oloAuthToken, punchhAuthToken fields
        // to dynamic userToken array in user object
        if(oldVersion == 29) {
            // The whole token move runs only when RealmUserToken is missing, so a schema that
            // already holds it skips straight to the internalId step below.
            if(!schema.contains("RealmUserToken")){
                // RealmUserToken is keyed by name, so there is at most one token row per name in
                // the whole file.
                final RealmObjectSchema userTokenSchema = schema.create("RealmUserToken")
                    .addField("name", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("value", String.class);

                schema.get("RealmLoyaltyAccount")
                        .addField("goalPoints", int.class)
                        .addField("progressPoints", int.class);

                schema.get("RealmNewsItem")
                        .addField("title", String.class)
                        .addField("imageUrl", String.class);

                // userTokens is added before the transform so each user row already has an empty
                // list to append to.
                final RealmObjectSchema userSchema = schema.get("RealmUser")
                        .addField("loyaltyAccountNumber", String.class)
                        .addRealmListField("userTokens", userTokenSchema);

                // For each user, copies each legacy *AuthToken column that exists into a
                // RealmUserToken and appends it to that user's list. findOrCreateUserToken returns
                // the same row for a given name, so every user's list links to one shared token
                // row per name.
                userSchema.transform(new RealmObjectSchema.Function(){
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        RealmList<DynamicRealmObject> userTokens = obj.getList("userTokens");
                        // check for oloToken
                        if(obj.hasField("oloAuthToken")) {
                            // Only read when the column exists; on a schema without it getString
                            // would throw.
                            String value = obj.getString("oloAuthToken");
                            DynamicRealmObject rToken = findOrCreateUserToken(obj.getDynamicRealm(), "olo");
                            rToken.setString("value", value);
                            userTokens.add(rToken);
                        }
                        // check for punchh token
                        if(obj.hasField("punchhAuthToken")) {
                            String value = obj.getString("punchhAuthToken");
                            DynamicRealmObject rToken = findOrCreateUserToken(obj.getDynamicRealm(), "punchh");
                            rToken.setString("value", value);
                            userTokens.add(rToken);
                        }
                    }
                });
                // The legacy columns are dropped only after the transform has read them; dropping
                // them first would leave nothing to copy.
                if (userSchema.hasField("oloAuthToken")) {
                    userSchema.removeField("oloAuthToken");
                }
                if (userSchema.hasField("punchhAuthToken")) {
                    userSchema.removeField("punchhAuthToken");
                }
            }

            // random internalId becomes the custom field's primary key
            final String FIELD_NAME = "internalId";
            // Adds a long internalId, fills it with AppUtils.randomNumber for each existing custom
            // field, then moves the primary key from the old key column to internalId.
            // removePrimaryKey has to come first because a model holds one primary key, and
            // addPrimaryKey needs the random numbers to differ across the rows already stored; on
            // an empty table only the column and key change.
            schema.get("RealmBasketCustomField")
                    .addField(FIELD_NAME, long.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            // Called once per existing row, so each custom field gets its own
                            // number.
                            long randomNumber = AppUtils.randomNumber();
                            obj.setLong(FIELD_NAME, randomNumber);
                        }
                    }).removePrimaryKey()
                    .addPrimaryKey(FIELD_NAME);

            oldVersion++;
        }

        // Version 30 to 31. When RealmUserToken is still missing here, this block repeats the
        // checked additions of versions 26, 27 and 29, including the token move, so those models
        // and fields exist before the later blocks run; each item is checked before it is added.
        if(oldVersion == 30) {

            if(!schema.get("RealmStore").hasField("minimumDeliveryOrder")) {
                schema.get("RealmStore")
                        .addField("minimumDeliveryOrder", double.class);
            }

            if(!schema.contains("RealmUserToken")) {

                if (!schema.get("RealmStore").hasField("customerFacingMessage")) {
                    schema.get("RealmStore")
                            .addField("customerFacingMessage", String.class);
                }

                if (!schema.get("RealmStore").hasField("storeOrderId")) {
                    schema.get("RealmStore")
                            .addField("storeOrderId", int.class);
                }

                if (!schema.get("RealmLoyaltyProgram").hasField("appDisclaimer")) {
                    schema.get("RealmLoyaltyProgram")
                            .addField("appDisclaimer", String.class);
                }

                if (!schema.get("RealmRecentOrder").hasField("isEditable")) {
                    schema.get("RealmRecentOrder")
                            .addField("isEditable", boolean.class);
                }

                if (!schema.get("RealmLoyaltyProgram").hasField("earningDisclaimer")) {
                    schema.get("RealmLoyaltyProgram")
                            .addField("earningDisclaimer", String.class);
                }

                if (!schema.contains("RealmAutoReload")) {
                    RealmObjectSchema autoReload = schema.create("RealmAutoReload")
                            .addField("threshold", double.class)
                            .addField("amount", double.class)
                            .addField("source", String.class)
                            .addField("startDate", Date.class)
                            .addField("endDate", Date.class)
                            .addField("active", boolean.class)
                            .addField("billingZip", String.class);
                    schema.get("RealmStoreValueCard")
                            .addRealmObjectField("autoReload", autoReload);
                }

                if (!schema.contains("RealmCreditCard")) {
                    RealmObjectSchema cc = schema.create("RealmCreditCard")
                            .addField("cardNumber", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("cardSuffix", String.class)
                            .addField("cardType", String.class)
                            .addField("zip", String.class)
                            .addField("description", String.class)
                            .addField("saveOnFile", boolean.class)
                            .addField("firstName", String.class)
                            .addField("lastName", String.class)
                            .addField("address1", String.class)
                            .addField("address2", String.class)
                            .addField("city", String.class)
                            .addField("state", String.class)
                            .addField("isDefault", boolean.class)
                            .addField("expiryMonth", int.class)
                            .addField("expiryYear", int.class);
                }


                if (!schema.get("RealmStoreValueCard").hasField("design")) {
                    schema.get("RealmStoreValueCard")
                            .addField("design", String.class);
                }

                if (!schema.contains("RealmPromotion")) {
                    schema.create("RealmPromotion")
                            .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("title", String.class)
                            .addField("description", String.class)
                            .addField("foregroundImage", String.class)
                            .addField("backgroundImage", String.class)
                            .addField("ctaText", String.class)
                            .addField("ctaDestination", String.class)
                            .addField("placement", String.class);
                }

                // Checked here, while version 27 adds it without a check.
                if (!schema.get("RealmLoyaltyProgram").hasField("misc4")) {
                    schema.get("RealmLoyaltyProgram")
                            .addField("misc4", String.class);
                }


                // Only reached when the contains check above found no RealmUserToken, so this
                // create cannot clash with an existing model.
                final RealmObjectSchema userTokenSchema = schema.create("RealmUserToken")
                        .addField("name", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("value", String.class);

                schema.get("RealmLoyaltyAccount")
                        .addField("goalPoints", int.class)
                        .addField("progressPoints", int.class);

                schema.get("RealmNewsItem")
                        .addField("title", String.class)
                        .addField("imageUrl", String.class);

                final RealmObjectSchema userSchema = schema.get("RealmUser")
                        .addField("loyaltyAccountNumber", String.class)
                        .addRealmListField("userTokens", userTokenSchema);

                // Same per-user copy as in version 29: each legacy token column found is copied
                // into the shared per-name token row and appended to the user's list.
                userSchema.transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        RealmList<DynamicRealmObject> userTokens = obj.getList("userTokens");
                        // check for oloToken
                        if (obj.hasField("oloAuthToken")) {
                            String value = obj.getString("oloAuthToken");
                            DynamicRealmObject rToken = findOrCreateUserToken(obj.getDynamicRealm(), "olo");
                            rToken.setString("value", value);
                            userTokens.add(rToken);
                        }
                        // check for punchh token
                        if (obj.hasField("punchhAuthToken")) {
                            String value = obj.getString("punchhAuthToken");
                            DynamicRealmObject rToken = findOrCreateUserToken(obj.getDynamicRealm(), "punchh");
                            rToken.setString("value", value);
                            userTokens.add(rToken);
                        }
                    }
                });
                if (userSchema.hasField("oloAuthToken")) {
                    userSchema.removeField("oloAuthToken");
                }
                if (userSchema.hasField("punchhAuthToken")) {
                    userSchema.removeField("punchhAuthToken");
                }
            }

            // Runs on both paths without a check, so RealmCreditCard must exist by now, created in
            // version 26 or in the block above.
            schema.get("RealmCreditCard").addField("expiration", String.class);
            oldVersion++;
        }

        // Version 31 to 32: repeats the internalId key swap of version 29 only when the column is
        // missing, so files that already ran it are left as they are.
        if(oldVersion == 31) {
            if(!schema.get("RealmRecentOrder").hasField("timeMode")) {
                schema.get("RealmRecentOrder")
                        .addField("timeMode", String.class);
            }
            final RealmObjectSchema customFields = schema.get("RealmBasketCustomField");
            final String FIELD_NAME = "internalId";
            if(!customFields.hasField(FIELD_NAME)) {
                customFields.addField(FIELD_NAME, long.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                long randomNumber = AppUtils.randomNumber();
                                obj.setLong(FIELD_NAME, randomNumber);
                            }
                        }).removePrimaryKey()
                        .addPrimaryKey(FIELD_NAME);
            }

            oldVersion++;
        }

        if(oldVersion == 32) {

            if(!schema.get("RealmRecentOrder").hasField("oloId")) {
                schema.get("RealmRecentOrder")
                        .addField("oloId", String.class);
            }

            oldVersion++;
        }

        // Version 33 to 34: utcOffset is added as int without a check.
        if(oldVersion == 33) {

            schema.get("RealmStore")
                    .addField("utcOffset", int.class);

            oldVersion++;
        }


        // Version 34 to 35: getFieldNames().contains does the same check that hasField does in the
        // other blocks.
        if(oldVersion == 34) {

            if(!schema.get("RealmRecentOrder").getFieldNames().contains("customerHandOffCharge")) {
                schema.get("RealmRecentOrder")
                        .addField("customerHandOffCharge", double.class);
            }

            oldVersion++;
        }

        if(oldVersion == 35) {

            schema.get("RealmUser")
                    .addField("fbSignUp", boolean.class)
                    .addField("googleSignUp", boolean.class);

            oldVersion++;
        }

        // Version 36 to 37: gives RealmAddress and RealmOrderProduct string primary keys and
        // merges duplicate rows. Each helper copies the rows into memory, deletes them, adds the
        // key column to the emptied model and rebuilds the rows with keys, so no stored row exists
        // when the primary-key column is added.
        if(oldVersion == 36) {

            migrateStoreAddresses(realm, schema);
            migrateOrderProducts(realm, schema);

            oldVersion++;
        }

        // Version 37 to 38: mostly checked additions. The int-to-double conversions run only while
        // getFieldType still reports INTEGER, so a column that is already double is left alone.
        if(oldVersion == 37) {

            // RealmUser: externalId
            schema.get("RealmUser")
                    .addField("externalId", String.class);

            // redeemables: metaData
            if(!schema.get("RealmBaseRedeemable").hasField("metaData")) {
                schema.get("RealmBaseRedeemable")
                        .addField("metaData", String.class);
            }
            if(!schema.get("Redeemable").hasField("metaData")) {
                schema.get("Redeemable")
                        .addField("metaData", String.class);
            }

            // RealmLoyaltyTier: currencyEarned -> from integer to double
            RealmFieldType realmFieldType = schema.get("RealmLoyaltyTier").getFieldType("currencyEarned");
            // For example a currencyEarned of 12 becomes 12.0; a column of any other type fails
            // the check and is not touched.
            if(realmFieldType.equals(RealmFieldType.INTEGER)) {
                convertFieldToDouble(realm, "RealmLoyaltyTier", "currencyEarned", false);
            }

            // RealmLoyaltyAccount: converting 3 fields from integers to double
            RealmObjectSchema RealmLoyaltyAccount = schema.get("RealmLoyaltyAccount");
            // The schema is fetched once and read three times; each conversion reuses the tmp name
            // only after the previous one has renamed it away.
            realmFieldType = RealmLoyaltyAccount.getFieldType("lifetimePoints");
            if(realmFieldType.equals(RealmFieldType.INTEGER)) {
                convertFieldToDouble(realm, "RealmLoyaltyAccount", "lifetimePoints", false);
            }
            realmFieldType = RealmLoyaltyAccount.getFieldType("pendingPoints");
            if(realmFieldType.equals(RealmFieldType.INTEGER)) {
                convertFieldToDouble(realm, "RealmLoyaltyAccount", "pendingPoints", false);
            }
            realmFieldType = RealmLoyaltyAccount.getFieldType("redeemablePoints");
            if(realmFieldType.equals(RealmFieldType.INTEGER)) {
                convertFieldToDouble(realm, "RealmLoyaltyAccount", "redeemablePoints", false);
            }

            // RealmLoyaltyReward: metaData
            if(!schema.get("RealmLoyaltyReward").hasField("metaData")) {
                schema.get("RealmLoyaltyReward")
                        .addField("metaData", String.class);
            }

            // RealmRecentOrder: deliveryAddress, model RealmDeliveryAddress
                if(!schema.get("RealmRecentOrder").hasField("deliveryAddress")) {
                    // Links recent orders to the RealmDeliveryAddress model created in version 14;
                    // existing orders start with no address.
                    schema.get("RealmRecentOrder")
                            .addRealmObjectField("deliveryAddress", schema.get("RealmDeliveryAddress"));
                }

            // RealmStore: crossStreet and availability
                if(!schema.get("RealmStore").hasField("crossStreet")) {
                    schema.get("RealmStore")
                            .addField("crossStreet",  String.class);
                }
                if(!schema.get("RealmStore").hasField("isAvailable")) {
                    schema.get("RealmStore")
                            .addField("isAvailable",  boolean.class);
                }
                if(!schema.get("RealmStore").hasField("availabilityMessage")) {
                    schema.get("RealmStore")
                            .addField("availabilityMessage",  String.class);
                }

            // Basket Objects
                //RealmBasketCustomField: internalId
                final RealmObjectSchema customFields = schema.get("RealmBasketCustomField");
                // Third place the internalId swap appears; the hasField check skips it when
                // version 29 or 31 already added the column.
                final String FIELD_NAME = "internalId";
                if(!customFields.hasField(FIELD_NAME)) {
                    customFields.addField(FIELD_NAME, long.class)
                            .transform(new RealmObjectSchema.Function() {
                                @Override
                                public void apply(DynamicRealmObject obj) {
                                    long randomNumber = AppUtils.randomNumber();
                                    obj.setLong(FIELD_NAME, randomNumber);
                                }
                            }).removePrimaryKey()
                            .addPrimaryKey(FIELD_NAME);
                }


            oldVersion++;
        }

        // Version 38 to 39 adds metaData to RealmLoyaltyRedeemableReward without a check.
        if(oldVersion == 38) {

            schema.get("RealmLoyaltyRedeemableReward")
                    .addField("metaData", String.class);

            oldVersion++;
        }

        if(oldVersion == 39) {

            schema.get("RealmStore")
                    .addField("supportsDelivery",  boolean.class);

            oldVersion++;
        }

        // Version 40: suggestedTipPercentage is added only if the store model lacks it.
        if(oldVersion == 40) {

            if(!schema.get("RealmStore").hasField("suggestedTipPercentage")) {
                schema.get("RealmStore")
                        .addField("suggestedTipPercentage",  int.class);
            }

        }

    }


    /**
     * Rebuilds RealmOrderProduct and RealmOrderChoice as keyed rows with duplicates merged,
     * keeping each recent order's product list. It snapshots every product row and its choices
     * into OrderProduct values, records which snapshots each recent order held, deletes all
     * products and choices, adds string primary keys, recreates one row per distinct snapshot
     * keyed by RealmOrderProduct.buildKey, and appends the new rows back onto the recent orders.
     * Duplicates are found through OrderProduct equality in contains and indexOf.
     */
    private void migrateOrderProducts(DynamicRealm realm, RealmSchema schema) {

        RealmResults<DynamicRealmObject> dynamicRealmObjects = realm.where("RealmOrderProduct")
                .findAll();

        // allOrderProductsProducts, productNames and productStoreIds are parallel lists: entry i
        // of each belongs to the same distinct product.
        ArrayList<OrderProduct> allOrderProductsProducts = new ArrayList<>();
        ArrayList<String> productNames = new ArrayList<>();
        ArrayList<Long> productStoreIds = new ArrayList<>();
        // productIndexByRow maps each row position in dynamicRealmObjects to its distinct
        // product's index. With rows A, B and A2 where A2 equals A, the distinct list is [A, B]
        // and this list is [0, 1, 0].
        ArrayList<Integer> productIndexByRow = new ArrayList<>();

        for (DynamicRealmObject order : dynamicRealmObjects) {
            RealmList<DynamicRealmObject> dynamicRealmObjects2 = order.getList("choices");
            ArrayList<OrderChoice> choices = new ArrayList<>();
            for (DynamicRealmObject orderChoice : dynamicRealmObjects2) {
                choices.add(new OrderChoice(orderChoice.getString("name"),orderChoice.getInt("quantity")));
            }
            OrderProduct orderProduct = new OrderProduct(order.getString("name"), order.getInt("quantity"), order.getDouble("totalCost"),order.getString("specialInstructions"), choices);
            // Name and storeId are saved only for the first row of each distinct product; a later
            // equal row reuses those values.
            if(allOrderProductsProducts.contains(orderProduct)==false){
                allOrderProductsProducts.add(orderProduct);
                productNames.add(order.getString("name"));
                // storeId is a long column since version 28 but is read through getInt here, then
                // widened back to long for setLong later.
                productStoreIds.add((long) order.getInt("storeId"));
            }
            // indexOf returns the first equal entry, which is either the one just added or the
            // earlier match.
            productIndexByRow.add(allOrderProductsProducts.indexOf(orderProduct));
        }

        // remember which products each recent order holds
        HashMap<String, ArrayList<Integer>> orderProductIndexes = new HashMap<String, ArrayList<Integer>>();
        // Has to run before the delete below, because deleting the product rows also removes them
        // from each order's orderProducts list, so the links are captured as indexes first.
        for (DynamicRealmObject recentOrder : realm.where("RealmRecentOrder").findAll()) {
            ArrayList<Integer> indexes = new ArrayList<>();
            for (DynamicRealmObject p : recentOrder.getList("orderProducts")) {
                // dynamicRealmObjects.indexOf(p) gives the row position of the linked product, and
                // productIndexByRow turns that into its distinct product index.
                indexes.add(productIndexByRow.get(dynamicRealmObjects.indexOf(p)));
            }
            // Keyed by orderId, the primary key of RealmRecentOrder, so each order can be found
            // again after the rebuild.
            orderProductIndexes.put(recentOrder.getString("orderId"), indexes);
        }
        // Deleting the products leaves every recent order's orderProducts list empty, ready to be
        // refilled at the end.
        dynamicRealmObjects.deleteAllFromRealm();

        // remove all the existing objects in realm
        realm.where("RealmOrderChoice")
                .findAll()
                .deleteAllFromRealm();

        // add orderChoiceId primary key
        schema.get("RealmOrderChoice")
                .addField("orderChoiceId", String.class, FieldAttribute.PRIMARY_KEY);

        // add orderProductId primary key
        schema.get("RealmOrderProduct")
                .addField("orderProductId", String.class, FieldAttribute.PRIMARY_KEY);

        // fill database with order product objects without duplicates
        HashMap<String, DynamicRealmObject> insertedOrderChoices = new HashMap<String, DynamicRealmObject>();

        // createdProducts grows by one per pass, so its size at the start of a pass equals the
        // index of a in allOrderProductsProducts and picks the matching name and storeId; it also
        // maps distinct indexes to the new rows for relinking.
        ArrayList<DynamicRealmObject> createdProducts = new ArrayList<>();
        for (OrderProduct a : allOrderProductsProducts){
            // createObject with a primary key value fails if a row with that key already exists,
            // so buildKey must give a different key for each distinct snapshot.
            DynamicRealmObject product = realm.createObject("RealmOrderProduct", RealmOrderProduct.buildKey(a));
            product.setString("name", productNames.get(createdProducts.size()));
            product.setLong("storeId", productStoreIds.get(createdProducts.size()));
            createdProducts.add(product);
            product.setInt("quantity", a.quantity);
            product.setDouble("totalCost", a.totalCost);
            product.setString("specialInstructions", a.specialInstructions);

            // The new list is unmanaged; setList below puts its entries into the product's managed
            // choices list.
            RealmList<DynamicRealmObject> newRealmList = new RealmList<DynamicRealmObject>();
            for (OrderChoice c : a.choices) {
                // Choices are shared by name plus quantity: a choice named Cheese with quantity 2
                // gets the key Cheese2.
                String key = c.name + String.valueOf(c.quantity);
                DynamicRealmObject choice = insertedOrderChoices.get(key);
                // The first use of a key creates and records the row; later products holding the
                // same choice find it in insertedOrderChoices and link to that one row.
                if(choice==null) {
                    choice = realm.createObject("RealmOrderChoice", key);
                    choice.setString("name", c.name);
                    choice.setInt("quantity", c.quantity);
                    insertedOrderChoices.put(key, choice);
                }
                newRealmList.add(choice);
            }
            // attach the choices to the product
            product.setList("choices", newRealmList);
        }

        // relink the recreated products to their recent orders
        for (String orderId : orderProductIndexes.keySet()) {
            // Each order's list was emptied by the delete, so appending the recorded indexes in
            // order gives back the same sequence, with merged duplicates now pointing at one row.
            DynamicRealmObject recentOrder = realm.where("RealmRecentOrder").equalTo("orderId", orderId).findFirst();
            for (Integer i : orderProductIndexes.get(orderId)) {
                recentOrder.getList("orderProducts").add(createdProducts.get(i));
            }
        }

    }

    /**
     * Rebuilds RealmAddress as rows keyed by street plus city and relinks every store, so stores
     * sharing a street and city share one address row. Each store's linked address is first copied
     * into an in-memory Store with its storeId, then all address rows are deleted, the
     * storeAddressId key is added to the emptied model, and each store gets the existing or newly
     * created row for its key. For example street 12 Main St and city Springfield give the key 12
     * Main StSpringfield.
     */
    private void migrateStoreAddresses(DynamicRealm realm, RealmSchema schema) {

        RealmResults<DynamicRealmObject> dynamicRealmObjects = realm.where("RealmStore")
                .findAll();

        ArrayList<Store> alStores = new ArrayList<>();

        for (DynamicRealmObject strObj : dynamicRealmObjects) {
            // The copy has to be taken now because the delete below clears this link.
            DynamicRealmObject addNew = strObj.getObject("address");

            Store store = new Store();
            store.setStoreId(strObj.getInt("storeId"));
            store.setAddress(
                    new Address(
                            addNew.getString("street"),
                            addNew.getString("street2"),
                            addNew.getString("city"),
                            addNew.getString("state"),
                            addNew.getString("zip"),
                            addNew.getString("country")));
            alStores.add(store);
        }

        // Deleting every address also clears each store's address link, which the loop below sets
        // again.
        realm.where("RealmAddress")
                .findAll()
                .deleteAllFromRealm();

        // update the schema
        schema.get("RealmAddress")
                .addField("storeAddressId", String.class, FieldAttribute.PRIMARY_KEY);

        // refill addresses with unique values
        for (Store store : alStores) {
            // storeId is a long column since version 28, so the int from the snapshot is boxed as
            // a Long to match it.
            DynamicRealmObject newStr = realm.where("RealmStore")
                    .equalTo("storeId", Long.valueOf(store.getStoreId()))
                    .findFirst();

            Address a = store.getAddress();

            // Looks up the key first so a second store with the same street and city reuses the
            // row instead of creating the same key again, which createObject would reject.
            DynamicRealmObject addressObj = realm.where("RealmAddress")
                    .equalTo("storeAddressId", a.getStreet()+a.getCity())
                    .findFirst();

            if ( addressObj == null ) {
                addressObj = realm.createObject("RealmAddress", a.getStreet()+a.getCity());
                addressObj.setString("street", a.getStreet());
                addressObj.setString("street2", a.getStreet2());
                addressObj.setString("city", a.getCity());
                addressObj.setString("state", a.getState());
                addressObj.setString("zip", a.getZip());
                addressObj.setString("country",a.getCountry());
            }

            // Each store ends linked to one address row, either shared with other stores or newly
            // created.
            newStr.setObject("address", addressObj);
        }

    }

    /**
     * Returns the RealmUserToken whose primary key equals name, creating it when absent, so
     * repeated calls with the same name, for any number of users, yield one row. The version 29
     * and 30 user transforms call it through obj.getDynamicRealm().
     */
    private DynamicRealmObject findOrCreateUserToken(DynamicRealm realm, String name) {
        DynamicRealmObject token = realm.where("RealmUserToken").equalTo("name", name).findFirst();
        if (token == null) {
            token = realm.createObject("RealmUserToken", name);
        }
        return token;
    }

    /**
     * Any two instances are equal, since the class carries no state.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof RealmDatabaseMigration);
    }

    /**
     * A constant hash keeps hashCode consistent with equals, because every instance equals every
     * other.
     */
    @Override
    public int hashCode() {
        return 37;
    }
}
