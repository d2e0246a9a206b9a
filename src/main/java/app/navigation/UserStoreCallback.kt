/*
 * Adapts UserStore.setRole to a single completion callback. Success calls done with null, and
 * failure passes the error on unchanged.
 */
package app.navigation

import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore

/**
 * 发布职位时切换到招聘者身份；完成后以 null（成功）或错误回调。kind 只区分是哪个职位编辑页创建的。
 */
internal class UserStoreCallback(
    private val userStore: UserStore,
    @Suppress("unused") private val kind: Int,
) : ((Throwable?) -> Unit) -> Unit {
    override fun invoke(done: (Throwable?) -> Unit) {
        userStore.setRole(UserRole.RECRUITER, onSuccess = { done(null) }, onError = { done(it) })
    }
}
