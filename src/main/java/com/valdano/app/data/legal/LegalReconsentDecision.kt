package com.valdano.app.data.legal

/**
 * 重签决策结果。
 * - Prompt：required=true、两个版本号齐备且 agreed=false → 展示阻断，版本来自服务端。
 * - Keep：无响应 / 版本号缺失或过长 / required 或 agreed 缺失 → 不动 pending。
 * - Clear：required=false，或 agreed=true → 清 pending。
 */
sealed class LegalReconsentDecision {
    data class Prompt(val notice: LegalUpdateNotice) : LegalReconsentDecision()
    /**
     * Keep and Clear carry no data, so each is a single instance.
     */
    data object Keep : LegalReconsentDecision()
    data object Clear : LegalReconsentDecision()
}
