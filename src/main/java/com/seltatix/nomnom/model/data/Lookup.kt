/*
 * Lookup adds no members beyond those that Marker2 declares.
 */
package com.seltatix.nomnom.model.data

import com.seltatix.nomnom.api.Marker2

interface Lookup : Marker2
