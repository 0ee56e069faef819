/*
 * A marker that makes its implementers Java Serializable, with no further members.
 */
package com.seltatix.nomnom.model

import java.io.Serializable

interface Persistable : Serializable
