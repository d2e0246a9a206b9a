package com.valdano.app.ui.screens.recruiter

/** The record tabs of the benefits page; the account ledger is the only one a sub-account sees. */
enum class BenefitRecordTab {
    ACCOUNT_ECOIN,
    ECOIN_CONSUME,
    ECOIN_RECHARGE,
    RESUME_CONSUME,
    RESUME_RECHARGE,
    JOB_REFRESH;

    fun label(): String = when (this) {
        ACCOUNT_ECOIN -> "账户招聘币"
        ECOIN_CONSUME -> "招聘币消耗"
        ECOIN_RECHARGE -> "招聘币充值"
        RESUME_CONSUME -> "简历夹消耗"
        RESUME_RECHARGE -> "简历夹充值"
        JOB_REFRESH -> "职位刷新"
    }
}
