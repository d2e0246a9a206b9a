/*
 * Draws an image preview that responds to taps: a full-width, 420 dp tall black box with 8 dp
 * rounded corners. The box loads the image at url through Coil's AsyncImage and scales it to fit.
 * The click handler wraps the shared previewImageUrl state and is built once and stored in the
 * composer, so every recomposition hands the same lambda to clickable. The class only carries the
 * state and url into the composable body.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valdano.app.data.api.AppEnv

internal class CompanyVerifyScreenPreview(
    private val previewImageUrl: MutableState<String?>,
    private val url: String,
) {
    @Composable
    fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    707426246,
                    changed,
                    -1,
                    "com.valdano.app.ui.screens.recruiter.CompanyVerifyScreen.<anonymous>.<anonymous> (CompanyVerifyScreen.kt:404)"
                )
            }
            val modifier: Modifier = Modifier
                .fillMaxWidth()
                .height(420.dp)
                .background(Color.Black, RoundedCornerShape(8.dp))
            // The replace group scopes the remembered value. On first composition rememberedValue
            // returns Composer.Empty, so the lambda is created and stored; each later pass reuses
            // that instance without checking previewUrlState again.
            composer.startReplaceGroup(-1219836417)
            val previewUrlState: MutableState<String?> = previewImageUrl
            var source: Any? = composer.rememberedValue()
            if (source == Composer.Empty) {
                source = ActionLambda(
                    26,
                    previewUrlState
                )
                composer.updateRememberedValue(source)
            }
            val onClick: () -> Unit = source as () -> Unit
            composer.endReplaceGroup()
            // The touch target is the whole 420 dp box, because clickable wraps the already sized
            // modifier.
            val modifier2: Modifier = modifier.clickable(onClick = onClick)
            Box(
                modifier = modifier2,
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = AppEnv.resolveUrl(url),
                    contentDescription = "图片预览",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
