/*
 * Hosts the groups screen: on creation it runs the base setup, inflates the groups layout through
 * view binding and sets its root as the content view.
 */
package com.android.app.ui.view.group

import android.os.Bundle

import com.android.app.ui.view.base.BaseActivity
import com.dorvonix.databinding.ActivityGroupsBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class GroupsActivity : Hilt_GroupsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityGroupsBinding.inflate(layoutInflater)
        val rootView = binding.root
        setContentView(rootView)
    }
}
