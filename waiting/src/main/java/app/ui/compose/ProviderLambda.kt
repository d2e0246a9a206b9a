/*
 * Acts as a zero-argument provider whose kind, fixed at construction, picks what each call
 * returns: a confetti particle list, a popup dismissal, named icons, fresh Compose state holders,
 * theme and colour values, shared-preferences handles, a stored device id, a push client or a
 * conversation DAO. Every call runs its branch again, so kinds 0 and 11 to 13 give new objects
 * each time. Several later branches call AppAccessor.context(), so that context must be available
 * when they are invoked.
 */
package app.ui.compose

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.room.Room
import app.model.AppAccessor
import app.model.AppConfig
import app.ui.theme.AppColors
import coil.ImageLoader
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.DeviceIdManager
import com.valdano.app.data.local.db.ValdanoDatabase
import com.valdano.app.data.push.PushManager
import com.valdano.app.data.store.HrWeeklyReportCenter
import java.util.ArrayList
import java.util.UUID

/**
 * The kind is not checked, so any value above 28 or below 0 falls through to the browse-region
 * preferences.
 */
class ProviderLambda(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val palette = listOf(
                AppColors.highlight,
                Color.White,
                AppColors.primary,
                accentColor,
                AppColors.primary.copy(alpha = 0.45f),
            )
            // 30 particles with spread-out, deterministic sizes, offsets and timings
            val particles = ArrayList<ConfettiParticle>(30)
            // For i = 3 the arguments are 0.11, 4.5.dp, 8.5.dp, palette[3], 19.5.dp, 651, 1900f
            // and 2550f. The first values are distinct for all 30 particles because 37 and 100
            // share no factor.
            for (i in 0 until 30) {
                particles.add(
                    ConfettiParticle(
                        i * 37 % 100 / 100f,
                        ((i * 7 % 10 + 8) / 2f).dp,
                        ((i * 11 % 16 + 16) / 2f).dp,
                        palette[i % palette.size],
                        ((i * 53 % 240 - 120) / 2f).dp,
                        i * 97 % 540 + 360,
                        i * 29 % 12 * 100f + 1600f,
                        i * 17 % 6 * 100f + 2250f,
                    )
                )
            }
            particles
        }
        1 -> { HrWeeklyReportCenter.dismissPopup(); Unit }
        2 -> Unit
        3 -> {
            attachmentList
            true
        }
        // Kinds 4 to 10 build an icon from a name and one or two path-data strings through iconOf.
        4 -> iconOf("Empty", "M3 13l3-8h12l3 8v6a2 2 0 0 1 -2 2H5a2 2 0 0 1 -2 -2z", "M3 13h5l1 3h6l1-3h5")
        5 -> iconOf("Error", "M7 18h10.5a4 4 0 0 0 .6 -7.95A6 6 0 0 0 6.4 8.6 4.8 4.8 0 0 0 7 18z", "M10 11l4 4M14 11l-4 4")
        6 -> iconOf("Star", "M12 3l2.7 5.6 6.1.9-4.4 4.3 1 6.1L12 17l-5.4 2.9 1-6.1L3.2 9.5l6.1-.9z")
        7 -> iconOf("Search", "M4 11a7 7 0 1 0 14 0a7 7 0 1 0 -14 0z", "M20 20l-4-4")
        8 -> iconOf("Bell", "M6 8a6 6 0 0 1 12 0v5l2 3H4l2-3z", "M10 20a2 2 0 0 0 4 0")
        9 -> iconOf("Chat", "M21 11.5a8.5 8.5 0 0 1 -12.4 7.6L3 21l1.9-5.6A8.5 8.5 0 1 1 21 11.5z")
        10 -> iconOf("Doc", "M6 3h8l4 4v14H6z", "M14 3v4h4M9 13h6M9 17h6")
        // A new state holder is created on each call, so a caller that wants to share one must
        // keep the result itself.
        11 -> mutableIntStateOf(0)
        12 -> mutableStateOf<Any?>(null)
        13 -> mutableStateOf(false)
        14 -> AppColors.scheme
        15 -> a2.B_2.b
        16 -> a2.u_2.b
        17 -> a2.r_2.a
        18 -> a2.y_2.b
        19 -> a2.g_2.b
        20 -> ImageLoader.Builder.a()
        21 -> {
            AppConfig.contactPhone
            // With siteOrigin S, baseUrl is S/api/v1/ and the cut at the first /api/v1 returns S.
            // If S itself contains /api/v1, the cut lands earlier.
            val baseUrl = AppEnv.siteOrigin + "/api/v1/"
            // Cut the API path off to leave the site root
            val index = baseUrl.indexOf("/api/v1")
            if (index >= 0) baseUrl.substring(0, index) else baseUrl.trimEnd('/')
        }
        // Mode 0 is Context.MODE_PRIVATE.
        22 -> AppAccessor.context().getSharedPreferences("valdano_brand_prefs", 0)
        23 -> AppAccessor.context().getSharedPreferences("valdano_device_prefs", 0)
        24 -> {
            var deviceId = DeviceIdManager.prefs().getString("x_device_id", null)
            // Generate and store a new id when none is saved or the saved one is unusable
            if (deviceId == null || deviceId.isBlank() || deviceId.length < 16) {
                // A UUID without dashes is 32 hex characters, so a generated id always passes the
                // 16-character check on later calls. apply() writes it in the background.
                deviceId = UUID.randomUUID().toString().replace("-", "")
                DeviceIdManager.prefs().edit().putString("x_device_id", deviceId).apply()
            }
            deviceId
        }
        25 -> AppAccessor.context().getSharedPreferences("valdano_tenant_prefs", 0)
        26 -> PushManager.createClient()
        27 -> {
            val context = AppAccessor.context()
            // Checks the shared instance before and after taking the companion lock, so concurrent
            // first calls build the database only once and later calls skip the lock.
            val database = ValdanoDatabase.instance ?: synchronized(ValdanoDatabase.Companion) {
                // The migrations cover versions 1 to 5. When Room finds no path for a schema
                // change, fallbackToDestructiveMigration recreates the database and its data is
                // lost.
                ValdanoDatabase.instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    ValdanoDatabase::class.java,
                    "valdano.db",
                )
                    .addMigrations(
                        ValdanoDatabase.MIGRATION_1_2,
                        ValdanoDatabase.MIGRATION_2_3,
                        ValdanoDatabase.MIGRATION_3_4,
                        ValdanoDatabase.MIGRATION_4_5,
                    )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { ValdanoDatabase.instance = it }
            }
            database.conversationDao()
        }
        28 -> AppAccessor.context().getSharedPreferences("valdano_apply_inbox", 0)
        else -> AppAccessor.context().getSharedPreferences("valdano_browse_region", 0)
    }
}
