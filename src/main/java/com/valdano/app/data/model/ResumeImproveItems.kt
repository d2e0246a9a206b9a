/*
 * Lists the résumé items an invite can ask to improve, with their labels, and builds an invite
 * option from a key/label pair.
 */
package com.valdano.app.data.model

/** HR 可邀请求职者完善的简历项：key 与简历编辑页的字段一致 */
object ResumeImproveItems {
    /**
     * A linked map, so KEYS keeps this order.
     */
    private val LABELS: Map<String, String> = linkedMapOf(
        "avatar" to "头像",
        "selfDescription" to "个人优势",
        "workExperiences" to "工作经历",
        "educations" to "教育经历",
        "projects" to "项目经历",
        "skills" to "技能标签",
        "expectation" to "求职期望",
    )

    val KEYS: Set<String> = LABELS.keys

    /** (key, label) 转成邀请选项；label 缺省时用默认名称 */
    fun toItem(entry: Pair<*, *>): ResumeImproveInviteOption {
        val key = entry.first.toString()
        // An unknown key with no label gets a null label.
        return ResumeImproveInviteOption(key = key, label = entry.second?.toString() ?: LABELS[key])
    }
}
