/*
 * Boolean user property that UserPropertiesSerializer writes under the JSON key "loyalty".
 */
package com.seltatix.apps.stock.managers.userdata

import com.seltatix.nomnom.a.a.e.userproperty.BaseUserProperty

class LoyaltyProperty(value: Boolean) : BaseUserProperty<Boolean>(value)
