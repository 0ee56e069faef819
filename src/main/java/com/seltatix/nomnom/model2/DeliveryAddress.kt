/*
 * Models a delivery address as an immutable data class with a mutable Builder that gathers fields
 * one at a time. The with methods assign a field and return the same builder for chaining. The set
 * methods assign nullable values and return nothing. build copies the current fields into a new
 * DeliveryAddress, using 0 or an empty string for any field left null.
 */
package com.seltatix.nomnom.model2

import com.seltatix.nomnom.model.DeliveryDetails

data class DeliveryAddress(
        override val id: Long,
        override val building: String,
        override val streetAddress: String,
        override val city: String,
        override val zipCode: String,
        override val phoneNumber: String,
        override val specialInstructions: String
) : DeliveryDetails {

    /**
     * Every field starts null and stays private. Because Builder is a data class, its generated
     * equals and toString still cover these fields.
     */
    data class Builder(
            private var id: Long? = null,
            private var building: String? = null,
            private var streetAddress: String? = null,
            private var city: String? = null,
            private var zipCode: String? = null,
            private var phoneNumber: String? = null,
            private var specialInstructions: String? = null
    ) {

        /**
         * Unlike withStreetAddress, this accepts null and returns Unit, so it cannot be chained. A
         * null here makes build use an empty string.
         */
        public fun setStreetAddress(value: String?) {
            streetAddress = value;
        }

        public fun setCity(value: String?) {
            city = value;
        }

        public fun setZipCode(value: String?) {
            zipCode = value;
        }

        fun withId(id: Long): Builder {
            this.id = id;
            return this;
        }

        fun withBuilding(building: String): Builder {
            this.building = building;
            return this;
        }

        fun withStreetAddress(streetAddress: String): Builder {
            this.streetAddress = streetAddress;
            return this;
        }

        fun withCity(city: String): Builder {
            this.city = city;
            return this;
        }

        fun withZipCode(zipCode: String): Builder {
            this.zipCode = zipCode;
            return this;
        }

        fun withPhoneNumber(phoneNumber: String): Builder {
            this.phoneNumber = phoneNumber;
            return this;
        }

        fun withSpecialInstructions(specialInstructions: String): Builder {
            this.specialInstructions = specialInstructions;
            return this;
        }

        /**
         * Example: after only withId(5), build yields id 5 with all six text fields empty. The
         * builder keeps its state, so a second build returns an equal address.
         */
        fun build(): DeliveryAddress {
            return DeliveryAddress(
                this.id ?: 0,
                this.building ?: "",
                this.streetAddress ?: "",
                this.city ?: "",
                this.zipCode ?: "",
                this.phoneNumber ?: "",
                this.specialInstructions ?: ""
            )
        }
    }

}
