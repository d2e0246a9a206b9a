package app.ui.compose

/**
 * The official-account binding dialog's answer: its first button starts the binding ([bind]), the
 * second puts it off ([dismiss]); the page that shows the dialog decides what each does.
 */
class WechatMpBindState(private val onDismiss: () -> Unit, private val onConfirm: () -> Unit) {
    fun bind() = onConfirm()

    fun dismiss() = onDismiss()
}

/** The binding dialog's second button: puts the binding off (kind 4). */
class DialogStateAction(private val state: WechatMpBindState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 4) state.dismiss()
    }
}
