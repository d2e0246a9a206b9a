package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.TextUnitKt
import com.valdano.app.data.store.RegionDataStore
import app.ui.compose.ComposeHelpers
import spacing.SpacingHelpers
import app.ui.theme.AppColors

@Composable
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
private fun GuideLine(
    label: String,
    value: String,
    composer: Composer,
    i: Int
) {
    val composer2 = composer.startRestartGroup(-622067341)
    // Bit 1 of the incoming flags forces recomposition. Bits 2–3 hold label's change state: 4 if
    // it changed, 2 if not. This check runs only when the caller left those bits empty.
    var i2 = if ((i and 6) == 0) i or (if (composer2.changed(label)) 4 else 2) else i
    // Bits 5–6 do the same for value: 32 if it changed, 16 if not.
    var i3 = if ((i and 48) == 0) i2 or (if (composer2.changed(value)) 32 else 16) else i2
    // Masking with 19 leaves 18 only when both arguments are unchanged and recomposition is not
    // forced. Only then can the body be skipped.
    if ((i3 and 19) == 18 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -622067341,
                i3,
                -1,
                "com.valdano.app.ui.screens.recruiter.GuideLine (CompanyVerifyScreen.kt:1587)"
            )
        }
        val companion: Modifier.Companion = Modifier
        val measurePolicy: MeasurePolicy = RowKt.rowMeasurePolicy(
            Arrangement.Start,
            Alignment.Top,
            composer2,
            48
        )
        val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0)
        val currentCompositionLocalMap: CompositionLocalMap = composer2.currentCompositionLocalMap
        val modifier = ComposedModifierKt.materializeModifier(composer2, companion)
        val nodeCompanion = ComposeUiNode.Companion
        val constructor = nodeCompanion.Constructor
        // Emitting a layout node needs a UI applier, so any other applier fails here.
        if (composer2.applier == null) {
            ComposablesKt.invalidApplier()
        }
        composer2.startReusableNode()
        // A new node is created on first composition. On later passes the existing node is reused.
        if (composer2.inserting) {
            composer2.createNode(constructor)
        } else {
            composer2.useNode()
        }
        val updaterComposer = Updater.constructor_impl(composer2)
        val setCompositeKeyHash = ComposeHelpers.setMeasurePolicyAndLocals(
            nodeCompanion,
            updaterComposer,
            measurePolicy,
            updaterComposer,
            currentCompositionLocalMap
        )
        // The key hash is written on insert or when it differs from the remembered one. Otherwise
        // the write is skipped.
        if (updaterComposer.inserting || updaterComposer.rememberedValue() != currentCompositeKeyHash) {
            ComposeHelpers.setCompositeKeyHash(
                currentCompositeKeyHash,
                currentCompositeKeyHash,
                updaterComposer,
                setCompositeKeyHash
            )
        }
        Updater.set_impl(updaterComposer, modifier, nodeCompanion.SetModifier)
        val composer3 = composer2
        // The label's change bits (i3 and 14) map directly onto Text's first-parameter slot.
        TextKt.Text__4IGK_g(
            label,
            null,
            AppColors.getTextSecondary(composer2, 0),
            TextUnitKt.getSp(12),
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer3,
            (i3 and 14) or 3072,
            0,
            131058
        )
        // Emits the spacing between label and value and yields the value's font size
        val fontSize = SpacingHelpers.spacerThenSp(6, companion, composer2, 6, 12)
        // Shifting right by 3 moves value's bits (32/16) into Text's first-parameter slot (4/2).
        TextKt.Text__4IGK_g(
            value,
            null,
            AppColors.getTextSecondary(composer2, 0),
            fontSize,
            null,
            null,
            null,
            0L,
            null,
            null,
            TextUnitKt.getSp(18),
            0,
            false,
            0,
            0,
            null,
            null,
            composer2,
            ((i3 shr 3) and 14) or 3072,
            6,
            130034
        )
        composer2.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    val scope: ScopeUpdateScope? = composer2.endRestartGroup()
    // The scope re-invokes with bit 1 set, so the next pass cannot skip itself.
    scope?.updateScope { nextComposer, _ ->
        GuideLine(label, value, nextComposer, i or 1)
    }
}

fun setFormFields(
    imageUrlState: MutableState<String?>,
    latitudeState: MutableState<Double?>,
    longitudeState: MutableState<Double?>,
    regionCodeState: MutableState<Int?>,
    imageUrl: String?,
    latitude: Double?,
    longitude: Double?,
    regionCode: Int?
) {
    imageUrlState.value = imageUrl
    latitudeState.value = latitude
    longitudeState.value = longitude
    regionCodeState.value = regionCode
}

fun setConfirmHighRisk(state: MutableState<Boolean>, confirm: Boolean) {
    state.value = confirm
}

fun setHighRiskDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

fun buildVerifyParams(
    imageUrlState: MutableState<String?>,
    selectedState: MutableState<Boolean>,
    nameState: MutableState<String>,
    confirmHighRisk: Boolean
): Map<String, Any?> {
    return buildMap<String, Any?> {
        put("imageUrl", imageUrlState.value)
        put("confirmHighRisk", confirmHighRisk)
        // Name is sent only when selected and not blank, and it is trimmed, so "  ab " becomes
        // "ab". The imageUrl key is always present, even when null.
        if (isSelectedState(selectedState) && !nameState.value.isBlank()) {
            put("name", nameState.value.trim())
        }
    }
}

suspend fun loadRegionOptions(
    loadingRegions: MutableState<Boolean>,
    regions: MutableState<List<Any>>,
    regionLoadMessage: MutableState<String?>,
    manual: Boolean
) {
    // A load already in flight makes this call a no-op.
    if (loadingRegions.value) {
        return
    }
    loadingRegions.value = true
    var loadedRegions = false
    try {
        val list = RegionDataStore.loadRegions(true)
        val hasOptions = RegionDataStore.regionOptionsOf(list).isNotEmpty()
        // A list that yields no options is stored as empty, the same as a failure.
        regions.value = if (hasOptions) {
            list
        } else {
            emptyList()
        }
        loadedRegions = hasOptions
    } catch (exception: Exception) {
        loadedRegions = false
        regions.value = emptyList()
    } finally {
        // Cleared in finally so a failed load does not leave the flag stuck.
        loadingRegions.value = false
    }
    // A manual reload always reports its outcome; an automatic one only reports failure
    if (manual) {
        regionLoadMessage.value =
            if (loadedRegions) {
                "\u5730\u533a\u5df2\u52a0\u8f7d\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9"
            } else {
                "\u5730\u533a\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
            }
    } else if (!loadedRegions) {
        regionLoadMessage.value = "\u5730\u533a\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
    }
}
