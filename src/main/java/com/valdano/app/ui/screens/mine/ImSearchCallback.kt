package com.valdano.app.ui.screens.mine

import android.content.Context
import android.widget.Toast

/** A role switch from the mine page succeeded: 1 from the seeker page (now recruiting), 2 from the recruiter page. */
class ImSearchCallback(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, if (kind == 1) "已切到招聘模式" else "已切到求职模式", Toast.LENGTH_SHORT).show()
    }
}
