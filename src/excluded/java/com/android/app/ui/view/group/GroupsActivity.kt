package com.android.app.ui.view.group

import android.os.Bundle

import com.dorvonix.databinding.ActivityGroupsBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GroupsActivity : Hilt_GroupsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityGroupsBinding.inflate(layoutInflater)
        val rootView = binding.root
        setContentView(rootView)
    }
}
