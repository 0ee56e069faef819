package com.seltatix.nomnom.model

/**
 * Marker interface describing an entity capability (our specific "component").
 */
interface Component
