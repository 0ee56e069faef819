package com.seltatix.nomnom.feature.profiles

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.seltatix.nomnom.android.common.ToolbarActivity

/**
 * The profile screen: the toolbar (with its menu button, which [setUpMenuButton] sets up) over
 * the fragment that [createFragment] makes.
 */
abstract class ProfileBaseActivity : ToolbarActivity() {

    protected abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_base_activity)
        // After recreation the fragment manager restores the fragment; replacing it again would
        // drop the restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.profileFragmentContainer, createFragment())
                    .commit()
        }
        // This runs on every onCreate, including after recreation.
        setUpMenuButton()
    }

    protected open fun setUpMenuButton() {}
}
