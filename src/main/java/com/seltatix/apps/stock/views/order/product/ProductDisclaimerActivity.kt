/*
 * Screen with a close button that lists the disclaimers of the current basket's store. onCreate
 * sets the layout and binds views, and then setupViews builds a DisclaimerAdapter over a vertical
 * list.
 */
package com.seltatix.apps.stock.views.order.product

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.ToolbarActivity

class ProductDisclaimerActivity : ToolbarActivity() {

    lateinit var adapter: DisclaimerAdapter

    companion object {
    
    }

    override fun isCloseButtonShown() = true

    protected fun loadDisclaimers(): List<Disclaimer>? {
        val basket = BasketManager.getInstance().getBasket()
        // Null when there is no basket, the basket has no store, or the store gives no
        // disclaimers.
        return basket?.store?.getDisclaimers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_legal_disclaimer)
        ButterKnife.bind(this)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setupViews() {
        showTitle(getString(R.string.LegalDisclaimerTitle))
        // With no disclaimers the title still shows but no adapter is created, so adapter stays
        // uninitialised.
        if(loadDisclaimers()==null){
            return
        }
        // The disclaimers are fetched from the basket a second time here.
        adapter = DisclaimerAdapter(this, loadDisclaimers()!!)
        findViewById<RecyclerView>(R.id.recyclerView)!!.setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recyclerView)!!.setAdapter(adapter)
    }
}
