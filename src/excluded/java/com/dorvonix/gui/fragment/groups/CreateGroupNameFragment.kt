/*
 * The group-name screen inflates its layout and gives the toolbar a back icon; tapping that icon
 * asks the host activity to handle back.
 */
package com.dorvonix.gui.fragment.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.dorvonix.R
import com.dorvonix.gui.fragment.BaseFragment

class CreateGroupNameFragment: BaseFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_create_group_name, container, false)

    view.findViewById<Toolbar>(R.id.toolbar).apply {
      setNavigationIcon(R.drawable.ic_back_material)
      // Because of the safe call, a tap while the fragment is detached from its activity does
      // nothing.
      setNavigationOnClickListener { activity?.onBackPressed() }
    }

    return view
  }
}
