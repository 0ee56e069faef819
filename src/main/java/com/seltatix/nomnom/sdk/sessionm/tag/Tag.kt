/*
 * Empty interface that declares no members for implementers to provide.
 */
package com.seltatix.nomnom.sdk.sessionm.tag

interface Tag
