/*
 * An empty marker type that serves as the type of Session.secret.
 */
package com.seltatix.nomnom.model

interface Token
