package app.ui.compose

import androidx.compose.ui.graphics.Color

// Stops of the skeleton shimmer gradient: grey, a light band, grey.
val GradientStart = Color(0xFFEEEEEE)
val GradientMiddle = Color(0xFFFAFAFA)
val GradientEnd = Color(0xFFEEEEEE)

/** Text and icons on the VIP gold chips. */
val OnVipGold = Color(0xFF5B3A12)
