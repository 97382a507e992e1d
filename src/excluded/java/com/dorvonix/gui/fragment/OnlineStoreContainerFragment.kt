/*
 * A fragment that only inflates its container layout without attaching it to the parent, and
 * reports ONLINE_STORE from FragmentList as its id.
 */
package com.dorvonix.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvonix.R
import com.dorvonix.core.navigation.FragmentList

class OnlineStoreContainerFragment: BaseFragment() {

    override fun getFragmentId() = FragmentList.ONLINE_STORE

    companion object {
        @JvmStatic
        fun newInstance() = OnlineStoreContainerFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_online_container, container, false)

}
