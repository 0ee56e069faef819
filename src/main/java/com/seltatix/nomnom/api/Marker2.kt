package com.seltatix.nomnom.api

/**
 * Marker interface.
 */
public interface Marker2
