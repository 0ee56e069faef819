/*
 * An empty marker interface with no members, used for tag types.
 */
package com.seltatix.nomnom.model

interface Tag
