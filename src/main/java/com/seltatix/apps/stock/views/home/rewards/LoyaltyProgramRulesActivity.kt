/*
 * Shows fixed texts and the entries of the loyalty_rules string array in a vertical list, with one
 * plain TextView per entry. All content comes from resources and is set once in onCreate, so
 * nothing is loaded or refreshed later; start opens the screen through ActivityNavigator.
 */
package com.seltatix.apps.stock.views.home.rewards

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.LoyaltyProgramRulesBinding
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity

// The rules of the loyalty program, one rule a row.
class LoyaltyProgramRulesActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LoyaltyProgramRulesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showTitle(getString(R.string.drawer_loyalty_program_rules))
        binding.title.setText(R.string.loyalty_rules_title)
        binding.subtitle.setText(R.string.loyalty_rules_subtitle)
        binding.footer.setText(R.string.loyalty_rules_footer)
        // The array is read once, and the adapter closes over it.
        val rules = resources.getStringArray(R.array.loyalty_rules)
        binding.rulesList.layoutManager = LinearLayoutManager(this)
        binding.rulesList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each row is a bare TextView built in code with no layout of its own, so it gets the
            // layout manager's default layout params and the default text style.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = rules[position]
            }

            override fun getItemCount(): Int = rules.size
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            ActivityNavigator.startActivity(activity, LoyaltyProgramRulesActivity::class.java)
        }
    }
}
