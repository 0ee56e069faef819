/*
 * Rx action whose only step is dismissing the shared loading dialog.
 */
package com.seltatix.apps.stock.views.order.basket

import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import rx.functions.Action0

object ResetAction : Action0 {
    override fun call() {
        LoadingDialog.dismissLoading()
    }
}
