/*
 * Gives each tab of a Material TabLayout a custom view with a title and an icon. The icon is
 * visible only on the tab drawn as selected. The layout listens to its own selection events and,
 * on each selection, rebuilds the views of all tabs. The first tab added is drawn as selected
 * right away.
 */
package com.seltatix.apps.stock.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.tabs.TabLayout
import com.seltatix.apps.stock.databinding.BostonTabItemBinding
import com.seltatix.nomnom.android.common.setVisible

class BostonTabLayout : TabLayout, TabLayout.OnTabSelectedListener {
    private lateinit var inflater: LayoutInflater

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The inflater must be set here, before any tab is added, because every custom view is
     * inflated with it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflater = LayoutInflater.from(context)
        addOnTabSelectedListener(this)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        setSelectedItem(tab)
    }

    override fun addTab(tab: TabLayout.Tab) {
        super.addTab(tab)
        // When this is the first tab (tabCount is 1), it is drawn as selected; later tabs start
        // unselected until a selection event redraws every tab.
        updateTabView(tab, if (tabCount == 1) tab else null)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * Redraws every tab, not just the two whose state changed, so exactly the given tab shows its
     * icon.
     */
    private fun setSelectedItem(tab: TabLayout.Tab?) {
        for (i in 0 until tabCount) {
            updateTabView(getTabAt(i), tab)
        }
    }

    /**
     * A fresh binding is inflated on each call, and the old custom view is cleared before the new
     * one is set. The title is copied from the tab's text. The icon shows only when the two tabs
     * are the same object, so passing null as the selected tab hides it.
     */
    private fun updateTabView(tabToUpdate: TabLayout.Tab?, tabToShowAsSelected: TabLayout.Tab?) {
        val binding = BostonTabItemBinding.inflate(inflater)
        binding?.let {
            tabToUpdate?.setCustomView(null)
            tabToUpdate?.setCustomView(it.root)
            it.tabTitle.text = tabToUpdate?.getText()
            val isSelected = tabToUpdate == tabToShowAsSelected
            it.tabIcon.setVisible(isSelected)
        }
    }
}
