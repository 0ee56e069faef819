/*
 * An empty marker interface with no members of its own.
 */
package com.seltatix.nomnom.model

interface Placeholder
