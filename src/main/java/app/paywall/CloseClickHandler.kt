/*
 * Close-button callback: logs click_close for the paywall's scene, then hides the paywall.
 */
package app.paywall

/** 点击关闭按钮的回调。 */
class CloseClickHandler(
    private val state: PilotPaywall,
) : () -> Unit {

    override fun invoke() {
        PaywallHelper.trackEvent(state.info().sceneId, "click_close")
        state.setVisible(false)
    }
}
