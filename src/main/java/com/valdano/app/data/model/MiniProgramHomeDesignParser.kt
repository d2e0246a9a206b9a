/*
 * Reads the design leniently: the helpers return null for a missing or wrongly typed value, so a
 * malformed section falls back to defaults instead of throwing. Quick entries and the carousel
 * default to hidden, job intentions default to visible, and a missing schemaVersion falls back to
 * SCHEMA_VERSION.
 */
package com.valdano.app.data.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * 把后台下发（或缓存）的首页装修 JSON 读成 [MiniProgramHomeDesignConfig]。
 * 不是对象时为 null；入口只保留支持的类型、最多 [MiniProgramHomeDesignConfig.MAX_ENTRIES] 个；
 * 缺 id、图片或跳转类型的横幅丢掉。
 */
fun JsonElement?.parseMiniProgramHomeDesign(): MiniProgramHomeDesignConfig? {
    // A null receiver or a root that is not an object, such as an array, a primitive or JsonNull,
    // gives null.
    val root = this?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
    val entries = root.obj("quickEntries")
    val carousel = root.obj("carousel")
    val intentions = root.obj("jobIntentions")
    // Unsupported entry types are dropped before take, so they use no MAX_ENTRIES slot. Ten items
    // with two unsupported leave eight before the cap.
    return MiniProgramHomeDesignConfig(
        schemaVersion = root.int("schemaVersion") ?: MiniProgramHomeDesignConfig.SCHEMA_VERSION,
        quickEntries = MiniProgramHomeQuickEntries(
            visible = entries?.bool("visible") ?: false,
            items = entries.items().mapNotNull { e ->
                val type = e.str("type")?.takeIf { it in MiniProgramHomeDesignConfig.SUPPORTED_ENTRY_TYPES } ?: return@mapNotNull null
                // An entry without an id takes its type as id.
                MiniProgramHomeEntry(
                    id = e.str("id") ?: type,
                    type = type,
                    title = e.str("title").orEmpty(),
                    icon = e.str("icon"),
                    categoryId = e.int("categoryId"),
                )
            }.take(MiniProgramHomeDesignConfig.MAX_ENTRIES),
        ),
        carousel = MiniProgramHomeCarousel(
            visible = carousel?.bool("visible") ?: false,
            items = carousel.items().mapNotNull { b ->
                MiniProgramHomeBanner(
                    id = b.str("id") ?: return@mapNotNull null,
                    imageUrl = b.str("imageUrl") ?: return@mapNotNull null,
                    title = b.str("title"),
                    linkType = b.str("linkType") ?: return@mapNotNull null,
                    targetId = b.int("targetId"),
                )
            },
        ),
        jobIntentions = MiniProgramHomeJobIntentions(visible = intentions?.bool("visible") ?: true),
    )
}

private fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

/**
 * A missing section, a missing or non-array "items", and non-object elements all give an empty
 * list or are skipped.
 */
private fun JsonObject?.items(): List<JsonObject> =
    this?.get("items")?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject }.orEmpty()

private fun JsonObject.prim(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive

/**
 * Values are trimmed, and blank gives null, so a blank banner id, imageUrl or linkType drops that
 * banner.
 */
private fun JsonObject.str(key: String): String? = prim(key)?.asString?.trim()?.takeIf { it.isNotEmpty() }

/**
 * Accepts a number or a numeric string: "12" gives 12, "abc" gives null.
 */
private fun JsonObject.int(key: String): Int? = prim(key)?.let { p -> if (p.isNumber) p.asInt else p.asString.toIntOrNull() }

/**
 * Accepts a boolean or the exact strings "true" and "false". "TRUE" or "1" gives null, so the
 * default applies.
 */
private fun JsonObject.bool(key: String): Boolean? = prim(key)?.let { p -> if (p.isBoolean) p.asBoolean else p.asString.toBooleanStrictOrNull() }
