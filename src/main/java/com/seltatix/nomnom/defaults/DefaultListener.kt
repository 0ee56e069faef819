/*
 * Supplies a Lookup implementation that adds no members of its own.
 */
package com.seltatix.nomnom.defaults

import com.seltatix.nomnom.model.data.Lookup

public class DefaultListener : Lookup {}
