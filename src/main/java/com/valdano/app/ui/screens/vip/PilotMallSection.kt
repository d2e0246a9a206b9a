package com.valdano.app.ui.screens.vip

import com.valdano.app.ui.screens.auth.StringBoolComposable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.PmCard
import app.paywall.PmGhostButton
import app.paywall.PmZyColors
import app.paywall.PropMallService.Companion.formatDecimal
import app.ui.theme.AppColors
import com.valdano.app.data.model.PilotPackage
import com.valdano.app.data.model.PropMallOverview
import com.valdano.app.data.model.PropMallPrices

/** The package a pilot section starts from: the first of the compared cards. */
const val DEFAULT_INDEX = 0

/**
 * 招聘卡（试点）：月卡与高级月卡的价格，置顶单买与招聘卡价的对比，开通入口。A package tapped, or the
 * purchase bar, opens the VIP pricing page ([onOpen]).
 */
@Composable
fun PilotMallSection(packages: List<PilotPackage>, overview: PropMallOverview, onOpen: () -> Unit) {
    val cards = RecruitCardText.pickComparePackages(packages).filterNotNull()
    PmCard {
        ModifierContentLambda(Modifier.fillMaxWidth(), 0, 1).invoke(currentComposer, 0)
        val onSelect: (Any?) -> Unit = { onOpen() }
        val items: List<@Composable () -> Unit> = cards.map { pkg ->
            @Composable {
                Box(Modifier.fillMaxWidth().clickable { PilotPackageClickAction(onSelect, pkg, 0).invoke() }) {
                    PropMallSectionLambda(0, 3, pkg, overview).invoke(currentComposer, 0)
                }
            }
        }
        IntComposableLambda(items, 0, 8).invoke(currentComposer, 0)
        val prices = overview.prices ?: return@PmCard
        val cardTop = prices.cardTop
        if (cardTop != null) {
            StringContentLambda("置顶价格对比", 0, 1).invoke(currentComposer, 0)
            IntComposableLambda(RecruitCompareRow("", "单买", "招聘卡"), 0, 2).invoke(currentComposer, 0)
            val topRow = RecruitCompareRow("置顶", "${formatDecimal(2, prices.top)} 币/天", "${formatDecimal(2, cardTop)} 币/天", cardTop < prices.top)
            IntComposableLambda(topRow, 0, 2).invoke(currentComposer, 0)
            if (cardTop < prices.top) {
                IntComposableLambda(RecruitSavingsLine("开通招聘卡后置顶每天省 ", "${formatDecimal(2, prices.top - cardTop)} 币"), 0, 3).invoke(currentComposer, 0)
            }
        }
        val discount = MallTabText.formatDiscount(prices)
        if (discount.isNotEmpty()) {
            Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                PropMallSectionLambda(0, 2, this, RecruitPerk("置顶 $discount 折", RecruitPerkIcon.TOP)).invoke(currentComposer, 0)
            }
        }
        PricesSectionLambda(prices, onOpen, 0, 0).invoke(currentComposer, 0)
    }
}

/** The section's title. */
@Composable
fun PilotMallHeader(modifier: Modifier) {
    Text("招聘卡", modifier, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

/** A sub-title inside the section, in the (composer, changed, text) form StringContentLambda calls. */
fun PilotSectionTitle(composer: Composer, changed: Int, text: String) {
    val content: @Composable () -> Unit = {
        Text(text, Modifier.padding(top = 12.dp, bottom = 4.dp), color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** One package: its card name and days, the price per day ([PilotPackageDetails]) and its price. */
@Composable
fun PilotPackageCard(pkg: PilotPackage, overview: PropMallOverview) {
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("${RecruitCardText.cardName(pkg)} · ${pkg.validDays} 天", color = AppColors.textPrimary, fontSize = 14.sp)
            IntComposableLambda(pkg, 0, 4).invoke(currentComposer, 0)
        }
        PropMallSectionLambda(0, 4, pkg, overview.prices ?: PropMallPrices()).invoke(currentComposer, 0)
    }
}

/** A package's price per day over its valid days. */
@Composable
fun PilotPackageDetails(pkg: PilotPackage) {
    if (pkg.validDays <= 0) return
    Text("日均 ¥${formatDecimal(2, pkg.price / pkg.validDays)}", color = AppColors.textTertiary, fontSize = 12.sp)
}

/** A package's price; [prices] is the mall's, for a card that costs nothing. */
@Composable
fun PilotPackagePrice(pkg: PilotPackage, @Suppress("UNUSED_PARAMETER") prices: PropMallPrices) {
    Text("¥${RecruitCardText.formatPrice(pkg)}", color = AppColors.brandText, fontSize = 14.sp)
}

/** One compare row: label, the single-purchase cell and the card cell (a check where the card is better). */
@Composable
fun RecruitCompareRowItem(row: RecruitCompareRow) {
    Row(Modifier.fillMaxWidth()) {
        val header = row.label.isEmpty()
        val color = (if (header) AppColors.textTertiary else AppColors.textPrimary).value.toLong()
        RowScopeTextLambda(this, row.label.ifEmpty { RecruitCardText.DASH }, color, 32f, !header, false, false, 0, 0).invoke(currentComposer, 0)
        RowScopeTextLambda(this, row.direct, color, 32f, true, false, false, 0, 0).invoke(currentComposer, 0)
        RowScopeTextLambda(this, row.card, AppColors.brandText.value.toLong(), 32f, true, true, row.cardCheck, 0, 0).invoke(currentComposer, 0)
    }
}

/** One cell of a compare row: [color] is a packed colour; a selected cell is shaded, a checked one ends in a check. */
@Composable
fun RowScope.RecruitCompareCell(text: String, color: Long, heightDp: Float, enabled: Boolean, selected: Boolean, checked: Boolean = false) {
    Box(
        Modifier.weight(1f).height(heightDp.dp).background(if (selected) PmZyColors.brandLight else AppColors.bgWhite),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            if (checked) "$text ${RecruitCardText.CHECK}" else text,
            color = if (enabled) Color(color.toULong()) else AppColors.textTertiary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/** A savings sentence, its amount in emphasis. */
@Composable
fun RecruitSavingsLineItem(line: RecruitSavingsLine) {
    Row(Modifier.padding(top = 6.dp)) {
        Text(line.prefix, color = AppColors.textSecondary, fontSize = 13.sp)
        Text(line.emphasis, color = AppColors.brandText, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

/** One perk: a dot in the perk's colour and its label. */
@Composable
fun RowScope.RecruitPerkItem(perk: RecruitPerk) {
    Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        Box(Modifier.size(8.dp).background(if (perk.icon == RecruitPerkIcon.TOP) AppColors.brandAction else AppColors.textTertiary, CircleShape))
        Text(perk.label, color = AppColors.textSecondary, fontSize = 12.sp)
    }
}

/** The section's foot: the card's top price and the button that opens the card. */
@Composable
fun PilotPurchaseBar(prices: PropMallPrices, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) { PricesSectionLambda(prices, onClick, 0, 1).invoke(currentComposer, 0) }
        IntComposableLambda(onClick, 0, 5).invoke(currentComposer, 0)
    }
}

/** The top price a card holder pays, or the single price where the mall gives no card price. */
@Composable
fun PilotPriceSummary(prices: PropMallPrices, onClick: () -> Unit) {
    val text = prices.cardTop?.let { "招聘卡置顶 ${formatDecimal(2, it)} 币/天" } ?: "置顶 ${formatDecimal(2, prices.top)} 币/天"
    Box(Modifier.clickable(onClick = onClick)) { StringBoolComposable(text, prices.cardTop != null, 0, 6).invoke(currentComposer, 0) }
}

/** A line of the section, in the brand's colour where [highlight] is set (the card's own price) (StringBoolComposable, kind 6). */
@Composable
fun PilotMallLabel(text: String, highlight: Boolean) {
    Text(text, color = if (highlight) AppColors.brandText else AppColors.textSecondary, fontSize = 13.sp)
}

/** The button that opens the card. */
@Composable
fun PilotMallFooterButton(onClick: () -> Unit) {
    PmGhostButton("开通招聘卡", height = 32, onClick = onClick)
}
