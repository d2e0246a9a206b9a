/*
 * Holds fixed app configuration: opaque colour values, contact and site strings, and three lists
 * built from embedded JSON. Each list is parsed once, when the object is initialized. Entries
 * missing required fields are dropped, and a parse failure gives an empty list, so reading these
 * fields never throws. The @JvmField and @JvmStatic annotations expose members to Java as static
 * fields and methods, so no INSTANCE lookup is needed.
 */
package app.model

import org.json.JSONArray
import org.json.JSONException
import java.util.Base64

/**
 * Non-const properties are set in declaration order on first use of the object, so parseColor and
 * the three JSON parses all run at that moment.
 */
object AppConfig {
    // Parses an "RRGGBB" hex colour (optional leading '#') into an opaque ARGB value;
    // anything malformed falls back to opaque black.
    @JvmStatic
    fun parseColor(s: String): Long = try {
        // The prefix is removed before trimming, so " #00BEBD" keeps its '#' and ends up seven
        // characters long, which falls back to black.
        val cleaned = s.removePrefix("#").trim()
        // Exactly six hex digits cap the parsed value at 0xFFFFFF, so the OR only fills the alpha
        // byte; for example "FF8C42" parses to 0xFF8C42 and becomes 0xFFFF8C42.
        if (cleaned.length != 6) 0xFF000000L else 0xFF000000L or cleaned.toLong(16)
    } catch (_: NumberFormatException) {
        // Non-hex characters such as "GG0000" pass the length check but fail toLong, so they land
        // here.
        0xFF000000L
    }

    @JvmField
    val colorTeal: Long = parseColor("00BEBD")
    @JvmField
    val colorDeepTeal: Long = parseColor("00A6A5")
    @JvmField
    val colorMist: Long = parseColor("E6F9F9")
    /**
     * It is parsed from the same hex text as colorTeal, so the two fields hold equal values.
     */
    @JvmField
    val colorCyan: Long = parseColor("00BEBD")
    @JvmField
    val colorOrange: Long = parseColor("FF8C42")
    @JvmField
    val colorRed: Long = parseColor("FF4D4F")
    @JvmField
    val colorAmber: Long = parseColor("FF7A00")

    /**
     * Being const, this is inlined at each use site, so reading it does not initialize the object;
     * getServicePhone returns this value.
     */
    const val contactPhone: String = "0000-0000000"

    const val icpRecord: String = "\u5180ICP\u59070000000000\u53f7-1A"

    const val appSlug: String = "valdano-hs"

    /** 默认站点根地址（占位）；实际运行由 BuildConfig.BASE_ORIGIN 指向，见 AppEnv.siteOrigin */
    const val SITE_ORIGIN: String = "https://app-api.example"

    // Entries without a name or with a missing/negative regionId are skipped;
    // malformed JSON yields an empty list.
    @JvmField
    val districts: List<District> = run {
        // Each entry also has a "slug" key, which the mapping below never reads; District receives
        // only name and regionId, and the array order is kept.
        val json = "[{\"slug\":\"taocheng\",\"name\":\"\u6843\u57ce\u533a\",\"regionId\":2},{\"slug\":\"jizhou\",\"name\":\"\u5180\u5dde\u533a\",\"regionId\":3},{\"slug\":\"zaoqiang\",\"name\":\"\u67a3\u5f3a\u53bf\",\"regionId\":4},{\"slug\":\"wuyi\",\"name\":\"\u6b66\u9091\u53bf\",\"regionId\":5},{\"slug\":\"wuqiang\",\"name\":\"\u6b66\u5f3a\u53bf\",\"regionId\":6},{\"slug\":\"raoyang\",\"name\":\"\u9976\u9633\u53bf\",\"regionId\":7},{\"slug\":\"anping\",\"name\":\"\u5b89\u5e73\u53bf\",\"regionId\":8},{\"slug\":\"gucheng\",\"name\":\"\u6545\u57ce\u53bf\",\"regionId\":9},{\"slug\":\"jingxian\",\"name\":\"\u666f\u53bf\",\"regionId\":10},{\"slug\":\"fucheng\",\"name\":\"\u961c\u57ce\u53bf\",\"regionId\":11},{\"slug\":\"shenzhou\",\"name\":\"\u6df1\u5dde\u5e02\",\"regionId\":12},{\"slug\":\"binhu\",\"name\":\"\u6ee8\u6e56\u65b0\u533a\",\"regionId\":13},{\"slug\":\"hightech\",\"name\":\"\u9ad8\u65b0\u6280\u672f\u5f00\u53d1\u533a\",\"regionId\":14},{\"slug\":\"jingkai\",\"name\":\"\u8861\u6c34\u7ecf\u6d4e\u5f00\u53d1\u533a\",\"regionId\":15}]"
        if (json.isBlank()) {
            emptyList()
        } else {
            try {
                val array = JSONArray(json)
                (0 until array.length()).mapNotNull { index ->
                    val item = array.optJSONObject(index) ?: return@mapNotNull null
                    // optString yields an empty string for a missing key, so the emptiness check
                    // is what rejects nameless entries.
                    val name = item.optString("name").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    // optInt falls back to -1 when the value cannot be read as an int, so those
                    // entries are filtered out with the missing ones.
                    val regionId = if (item.has("regionId")) item.optInt("regionId", -1) else -1
                    // The test is >= 0, so a regionId of 0 would be kept; only negatives and the
                    // -1 fallback are dropped.
                    if (regionId >= 0) District(name, regionId) else null
                }
            } catch (_: JSONException) {
                // A syntax error anywhere in the string discards the whole list, not just the bad
                // entry.
                emptyList()
            }
        }
    }

    const val schemaVersion: Int = 1

    // Entries need both a non-empty name and code; malformed JSON yields an empty list.
    @JvmField
    val provinceCodes: List<HotCity> = run {
        val json = "[{\"name\":\"\u77f3\u5bb6\u5e84\",\"code\":\"1100\"},{\"name\":\"\u5317\u4eac\",\"code\":\"0100\"},{\"name\":\"\u5929\u6d25\",\"code\":\"1200\"},{\"name\":\"\u6ca7\u5dde\",\"code\":\"2100\"},{\"name\":\"\u90a2\u53f0\",\"code\":\"2200\"},{\"name\":\"\u5eca\u574a\",\"code\":\"2300\"},{\"name\":\"\u4fdd\u5b9a\",\"code\":\"2400\"}]"
        if (json.isBlank()) {
            emptyList()
        } else {
            try {
                val array = JSONArray(json)
                (0 until array.length()).mapNotNull { index ->
                    val item = array.optJSONObject(index) ?: return@mapNotNull null
                    // As with districts, the name and code must both be non-empty strings or the
                    // entry is skipped.
                    val name = item.optString("name").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    // The code is kept as a string, so leading zeros such as in "0100" survive.
                    val code = item.optString("code").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    HotCity(name, code)
                }
            } catch (_: JSONException) {
                emptyList()
            }
        }
    }

    /**
     * A single SiteCatalog instance is created during object initialization and shared by every
     * reader of this field.
     */
    @JvmField
    val siteCatalog: SiteCatalog = SiteCatalog()

    // Base64-encoded UTF-8 JSON; any decoding or parsing failure yields an empty list.
    @JvmField
    val sites: List<DefaultAddress> = run {
        // The JSON here is Base64-encoded instead of escaped inline like the lists above; it is
        // decoded as UTF-8 at the next step.
        val encoded = "W3sibmFtZSI6IuihoeawtOW4guaUv+W6nCIsImFkZHJlc3MiOiLmsrPljJfnnIHooaHmsLTluILmoYPln47ljLrkuK3ljY7lpKfooZciLCJsYXRpdHVkZSI6MzcuNzM5MiwibG9uZ2l0dWRlIjoxMTUuNjg4Nn0seyJuYW1lIjoi6KGh5rC054Gr6L2m56uZIiwiYWRkcmVzcyI6Iuays+WMl+ecgeihoeawtOW4guahg+WfjuWMuuS4reW/g+WMl+Wkp+ihlyIsImxhdGl0dWRlIjozNy43NDI3LCJsb25naXR1ZGUiOjExNS42OTYyfSx7Im5hbWUiOiLooaHmsLTljJfnq5ko6auY6ZOBKSIsImFkZHJlc3MiOiLmsrPljJfnnIHooaHmsLTluILmoYPln47ljLrpq5jpk4HljJfnq5kiLCJsYXRpdHVkZSI6MzcuNzczMywibG9uZ2l0dWRlIjoxMTUuNTU4Nn0seyJuYW1lIjoi6KGh5rC05rG96L2m56uZIiwiYWRkcmVzcyI6Iuays+WMl+ecgeihoeawtOW4guahg+WfjuWMuuS4reW/g+ihlyIsImxhdGl0dWRlIjozNy43NDA3LCJsb25naXR1ZGUiOjExNS42OTIxfSx7Im5hbWUiOiLooaHmsLTlrabpmaIiLCJhZGRyZXNzIjoi5rKz5YyX55yB6KGh5rC05biC5qGD5Z+O5Yy65ZKM5bmz6KW/6LevIiwibGF0aXR1ZGUiOjM3Ljc0NTgsImxvbmdpdHVkZSI6MTE1LjcwNjV9LHsibmFtZSI6IuihoeawtOS4reWtpiIsImFkZHJlc3MiOiLmsrPljJfnnIHooaHmsLTluILmoYPln47ljLrkuK3lsbHot68iLCJsYXRpdHVkZSI6MzcuNzMyNSwibG9uZ2l0dWRlIjoxMTUuNzAxNX0seyJuYW1lIjoi5Lq65rCR5YWs5ZutIiwiYWRkcmVzcyI6Iuays+WMl+ecgeihoeawtOW4guahg+WfjuWMuuS6uuawkeS4nOi3ryIsImxhdGl0dWRlIjozNy43MzQ5LCJsb25naXR1ZGUiOjExNS42Nzk4fSx7Im5hbWUiOiLooaHmsLTmuZbmma/ljLoiLCJhZGRyZXNzIjoi5rKz5YyX55yB6KGh5rC05biC5qGD5Z+O5Yy65ruo5rmW5paw5Yy6IiwibGF0aXR1ZGUiOjM3LjYzMjIsImxvbmdpdHVkZSI6MTE1LjYwNDR9LHsibmFtZSI6Iua7qOa5luaWsOWMuiIsImFkZHJlc3MiOiLmsrPljJfnnIHooaHmsLTluILmu6jmuZbmlrDljLoiLCJsYXRpdHVkZSI6MzcuNjUwMCwibG9uZ2l0dWRlIjoxMTUuNjIwMH0seyJuYW1lIjoi6auY5paw5oqA5pyv5byA5Y+R5Yy6IiwiYWRkcmVzcyI6Iuays+WMl+ecgeihoeawtOW4gumrmOaWsOaKgOacr+W8gOWPkeWMuiIsImxhdGl0dWRlIjozNy43MjgzLCJsb25naXR1ZGUiOjExNS42NDUzfSx7Im5hbWUiOiLooaHmsLTnu4/mtY7lvIDlj5HljLoiLCJhZGRyZXNzIjoi5rKz5YyX55yB6KGh5rC05biC57uP5rWO5byA5Y+R5Yy6IiwibGF0aXR1ZGUiOjM3LjcwOTksImxvbmdpdHVkZSI6MTE1LjY3ODl9LHsibmFtZSI6IuWGgOW3nuWMuiIsImFkZHJlc3MiOiLmsrPljJfnnIHooaHmsLTluILlhoDlt57ljLoiLCJsYXRpdHVkZSI6MzcuNTUxMiwibG9uZ2l0dWRlIjoxMTUuNTc5OH0seyJuYW1lIjoi5rex5bee5biCIiwiYWRkcmVzcyI6Iuays+WMl+ecgeihoeawtOW4gua3seW3nuW4giIsImxhdGl0dWRlIjozOC4wMDExLCJsb25naXR1ZGUiOjExNS41NTk5fSx7Im5hbWUiOiLmnqPlvLrljr8iLCJhZGRyZXNzIjoi5rKz5YyX55yB6KGh5rC05biC5p6j5by65Y6/IiwibGF0aXR1ZGUiOjM3LjUxMDgsImxvbmdpdHVkZSI6MTE1LjcyNjl9LHsibmFtZSI6IuatpumCkeWOvyIsImFkZHJlc3MiOiLmsrPljJfnnIHooaHmsLTluILmrabpgpHljr8iLCJsYXRpdHVkZSI6MzcuODA3MywibG9uZ2l0dWRlIjoxMTUuODg2OX0seyJuYW1lIjoi5q2m5by65Y6/IiwiYWRkcmVzcyI6Iuays+WMl+ecgeihoeawtOW4guatpuW8uuWOvyIsImxhdGl0dWRlIjozOC4wNDEzLCJsb25naXR1ZGUiOjExNS45ODI0fSx7Im5hbWUiOiLppbbpmLPljr8iLCJhZGRyZXNzIjoi5rKz5YyX55yB6KGh5rC05biC6aW26Ziz5Y6/IiwibGF0aXR1ZGUiOjM4LjIzNDcsImxvbmdpdHVkZSI6MTE1LjcyNTd9LHsibmFtZSI6IuWuieW5s+WOvyIsImFkZHJlc3MiOiLmsrPljJfnnIHooaHmsLTluILlronlubPljr8iLCJsYXRpdHVkZSI6MzguMjM0NywibG9uZ2l0dWRlIjoxMTUuNTE5N30seyJuYW1lIjoi5pWF5Z+O5Y6/IiwiYWRkcmVzcyI6Iuays+WMl+ecgeihoeawtOW4guaVheWfjuWOvyIsImxhdGl0dWRlIjozNy4zNDc4LCJsb25naXR1ZGUiOjExNS45NzExfSx7Im5hbWUiOiLmma/ljr8iLCJhZGRyZXNzIjoi5rKz5YyX55yB6KGh5rC05biC5pmv5Y6/IiwibGF0aXR1ZGUiOjM3LjY5MjgsImxvbmdpdHVkZSI6MTE2LjI2OTh9LHsibmFtZSI6IumYnOWfjuWOvyIsImFkZHJlc3MiOiLmsrPljJfnnIHooaHmsLTluILpmJzln47ljr8iLCJsYXRpdHVkZSI6MzcuODcyMiwibG9uZ2l0dWRlIjoxMTYuMTQzN31d"
        if (encoded.isBlank()) {
            emptyList()
        } else {
            try {
                // The basic Base64 decoder throws IllegalArgumentException on characters outside
                // its alphabet, which is why the catch below takes Exception, not just
                // JSONException.
                val array = JSONArray(String(Base64.getDecoder().decode(encoded), Charsets.UTF_8))
                (0 until array.length()).mapNotNull { index ->
                    val item = array.optJSONObject(index) ?: return@mapNotNull null
                    val name = item.optString("name").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    // Both name and address are required; coordinates are not checked before use.
                    val address = item.optString("address").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    // A missing or non-numeric latitude or longitude becomes NaN through optDouble
                    // instead of dropping the entry, so consumers may need to check for NaN.
                    DefaultAddress(name, address, item.optDouble("latitude"), item.optDouble("longitude"))
                }
            } catch (_: Exception) {
                // Catching all exceptions here covers both Base64 and JSON failures, so either one
                // yields an empty list.
                emptyList()
            }
        }
    }

    /**
     * This returns the same constant as contactPhone and gives Java callers a static method to
     * reach it.
     */
    @JvmStatic
    fun getServicePhone(): String = contactPhone

}
