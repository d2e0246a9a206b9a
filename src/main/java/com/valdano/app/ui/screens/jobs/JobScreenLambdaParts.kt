package com.valdano.app.ui.screens.jobs

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.store.BrowseRegion
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** Where JobScreenLambdaDispatcher's poster requests run. */
internal val ioCoroutineContext: CoroutineContext get() = Dispatchers.IO

/** A poster run writes its result only while it is still the latest generation. */
internal fun isGenerationActive(id: Int, state: JobDetailUiState): Boolean = state.posterGenerationId == id

/** Region rows: keyed by the selection they stand for, all of one content type. */
internal fun regionItemKeyProvider(regions: List<BrowseRegion>): (Int) -> Any = { index -> regions[index].cacheKey }

internal val regionItemContentTypeProvider: (BrowseRegion) -> Any? = { "browse_region" }

internal fun regionItemTypeProvider(typeOf: (BrowseRegion) -> Any?, regions: List<BrowseRegion>): (Int) -> Any? = { index -> typeOf(regions[index]) }

/** One region row; tapping it selects the region and its names. */
@Suppress("UNUSED_PARAMETER")
internal fun regionItemContent(
    regions: List<BrowseRegion>,
    context: Context,
    selected: MutableState<BrowseRegion?>,
    selectedNames: MutableState<List<String>>,
): @Composable (Int) -> Unit = { index ->
    val region = regions[index]
    Text(
        region.regionNames.joinToString(" · ").ifEmpty { "全部地区" },
        Modifier.fillMaxWidth().clickable { selected.value = region; selectedNames.value = region.regionNames }.padding(16.dp),
        color = if (selected.value == region) AppColors.primary else AppColors.textPrimary,
        fontSize = 15.sp,
    )
}
