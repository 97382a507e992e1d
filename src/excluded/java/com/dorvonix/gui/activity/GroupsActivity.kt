/*
 * Shows the groups layout and adds nothing to BaseActivity beyond setting that content view.
 */
package com.dorvonix.gui.activity

import android.os.Bundle
import com.dorvonix.R
import com.dorvonix.gui.activity.base.BaseActivity

class GroupsActivity: BaseActivity() {

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_groups)
    }

    //endregion

}
