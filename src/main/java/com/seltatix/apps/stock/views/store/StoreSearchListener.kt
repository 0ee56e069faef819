/*
 * Declares a class implementing SearchFragmentListener with no members of its own.
 */
package com.seltatix.apps.stock.views.store

import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchFragmentListener

class StoreSearchListener : SearchFragmentListener
