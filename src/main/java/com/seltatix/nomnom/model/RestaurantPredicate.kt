package com.seltatix.nomnom.model

/**
 * Interface describing a filter function for restaurants.
 */
interface RestaurantPredicate : (Restaurant) -> Boolean
