/*
 * An empty marker interface with no members, used for flag types.
 */
package com.seltatix.nomnom.model

interface Flag
