/*
 * Shows a debug screen that lists stored preference entries. On creation it inflates its layout,
 * then builds a vertical list. The list's adapter gets the entries that this activity's own
 * presenter loads once.
 */
package com.seltatix.apps.stock.views.debugpanel.sharedprefs

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.ToolbarActivity

class SharedPrefsActivity : ToolbarActivity() {
    private val presenter = SharedPrefsPresenter()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shared_prefs)
        // setupViews looks up the recycler by id, so it has to run after setContentView has
        // inflated the layout.
        setupViews()
    }
    
    private fun setupViews() {
        showTitle(getString(R.string.shared_prefs))
        val sharedPrefsRecycler = findViewById<RecyclerView>(R.id.sharedPrefsRecycler)
        sharedPrefsRecycler.layoutManager = LinearLayoutManager(this)
        // loadEntries appends to the presenter's list each time it runs, so calling it a second
        // time on the same presenter would list every entry twice.
        val adapter = SharedPrefsAdapter(presenter.loadEntries(), this)
        sharedPrefsRecycler.adapter = adapter
    }
}
