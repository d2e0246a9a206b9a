package app.paywall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// The paywall host's button labels; ComposableLambdaGroupOne wraps them through their Java bodies
// (DismissDialogAction, ClickHandler, GroupOneFourthLambdaBody; its 知道了 is AckButtonText).

/** 暂不开通, the button that closes the paywall. */
@Composable
fun RowScope.PaywallCloseText() {
    Text("暂不开通")
}

/** 充值招聘币, the button that opens the recharge sheet. */
@Composable
fun RowScope.PaywallRechargeText() {
    Text("充值招聘币")
}

/** 去道具商城, the top paywall's way to the boost order. */
@Composable
fun RowScope.PaywallPropMallText() {
    Text("去道具商城")
}
