/*
 * Holds at most one resume-creation draft in a process-wide singleton, which callers set, read,
 * reset or clear.
 */
package com.valdano.app.ui.screens.resume

// 进程内单例，保存简历创建表单的中间态。
object ResumeCreateSessionStore {

    private var draft: ResumeCreateDraft? = null

    fun getDraft(): ResumeCreateDraft? = draft

    fun setDraft(value: ResumeCreateDraft) {
        draft = value
    }

    fun clear() {
        draft = null
    }

    // 复制传入的 draft，仅把首个字段设为 1，其余字段保留
    fun resetDraft(draft: ResumeCreateDraft) {
        // The qualified name is needed because the parameter shadows the property.
        ResumeCreateSessionStore.draft = draft.copy(1)
    }
}
