/*
 * A function type that tests whether a Point2 meets some condition.
 */
package com.seltatix.nomnom.model

interface LocationPredicate : (Point2) -> Boolean
