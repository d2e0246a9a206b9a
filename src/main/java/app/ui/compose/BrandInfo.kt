package app.ui.compose

/** 地区合作品牌：名称与 logo（drawable），海报上与应用品牌并排显示。 */
data class BrandInfo(val name: String, val iconRes: Int?)
