/*
 * Carries delivery details between screens through an Android Parcel and gives them value
 * equality. Values are written in a fixed order by writeToParcel and read back in that same order
 * by CREATOR. Every string field is non-null, so copying or unparcelling a null value throws
 * NullPointerException.
 */
package com.seltatix.apps.stock.views.order.delivery

import android.os.Parcel
import android.os.Parcelable
import com.seltatix.nomnom.model.DeliveryDetails

// Parcelable copy of a DeliveryDetails.
class ParcelableDeliveryAddress(
    override val id: Long,
    override val building: String,
    override val city: String,
    override val phoneNumber: String,
    override val streetAddress: String,
    override val zipCode: String,
    override val specialInstructions: String
) : Parcelable, DeliveryDetails {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two addresses are equal only when the id and all six strings match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParcelableDeliveryAddress) return false

        val that = other

        if (id != that.id) return false
        if (building != that.building) return false
        if (city != that.city) return false
        if (phoneNumber != that.phoneNumber) return false
        if (streetAddress != that.streetAddress) return false
        if (zipCode != that.zipCode) return false
        return specialInstructions == that.specialInstructions
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into 32 bits. For example, id = 1 shl 32 gives 1 xor (1 shl 32),
        // which truncates to 1. The strings are then mixed in with the usual multiplier of 31.
        var result = (id xor (id.ushr(32))).toInt()
        result = 31 * result + building.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + streetAddress.hashCode()
        result = 31 * result + zipCode.hashCode()
        result = 31 * result + specialInstructions.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParcelableDeliveryAddress(" +
                "id=" + id +
                ", building=" + building +
                ", city=" + city +
                ", phoneNumber=" + phoneNumber +
                ", streetAddress=" + streetAddress +
                ", zipCode=" + zipCode +
                ", specialInstructions=" + specialInstructions +
                ")"
    }

    /**
     * Each `!!` throws NullPointerException if the source has a null field, so a partly filled
     * DeliveryDetails cannot be copied.
     */
    constructor(deliveryAddress: DeliveryDetails) : this(
        deliveryAddress.id,
        deliveryAddress.building!!,
        deliveryAddress.city!!,
        deliveryAddress.phoneNumber!!,
        deliveryAddress.streetAddress!!,
        deliveryAddress.zipCode!!,
        deliveryAddress.specialInstructions!!
    ) {
    }

    /**
     * Writes every property to the parcel, in the order in which CREATOR reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(building)
        parcel.writeString(city)
        parcel.writeString(phoneNumber)
        parcel.writeString(streetAddress)
        parcel.writeString(zipCode)
        parcel.writeString(specialInstructions)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableDeliveryAddress> =
            ParcelableDeliveryAddressCreator()
    }

    class ParcelableDeliveryAddressCreator :
        Parcelable.Creator<ParcelableDeliveryAddress> {
        /**
         * Argument order must match writeToParcel: the long id, then building, city, phone number,
         * street address, zip code and special instructions. A null string read here throws.
         */
        override fun createFromParcel(source: Parcel): ParcelableDeliveryAddress {
            return ParcelableDeliveryAddress(
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ParcelableDeliveryAddress?> {
            return arrayOfNulls(size)
        }
    }
}
