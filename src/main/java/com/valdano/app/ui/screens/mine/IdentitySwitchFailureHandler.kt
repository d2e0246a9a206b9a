package com.valdano.app.ui.screens.mine

import android.content.Context
import android.widget.Toast

/** 身份切换失败时弹出重试提示 */
class IdentitySwitchFailureHandler(
    private val context: Context,
) : (Throwable) -> Unit {
    /** The mine pages pass which page switched; every failure gets the same toast. */
    constructor(context: Context, @Suppress("UNUSED_PARAMETER") source: Int) : this(context)

    /**
     * The throwable is ignored; every failure shows the same short toast.
     */
    override fun invoke(throwable: Throwable) {
        Toast.makeText(context, "\u8EAB\u4EFD\u5207\u6362\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show()
    }
}
