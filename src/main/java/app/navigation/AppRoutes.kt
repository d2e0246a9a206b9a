/*
 * Holds the set of base route names the app recognizes. A full route string is checked against the
 * set after its arguments are stripped. Matching is exact and case-sensitive, because routeSet is
 * a plain Set of String.
 */
package app.navigation

object AppRoutes {

    /**
     * Only base names are listed. A route with path arguments, such as an order id, must reduce to
     * one of these names before lookup. setOf keeps first-seen order and drops duplicates.
     */
    val routeSet = setOf(
        "job_manage",
        "chat_detail",
        "chat_settings",
        "im_search",
        "resume_list",
        "resume_summary_list",
        "resume_edit",
        "resume_create",
        "resume_create_flow",
        "resume_create_basic",
        "resume_create_education",
        "resume_preview",
        "resume_top",
        "resume_attachments",
        "notifications",
        "order_list",
        "benefits_consumption",
        "order_detail",
        "order_pay",
        "company_verify",
        "company_quick",
        "company_manage",
        "identity_verify",
        "sub_accounts",
        "switch_company",
        "claim_company",
        "applications_received",
        "favorites",
        "job_post",
        "job_edit",
        "job_copy",
        "job_publish_success",
        "my_applications",
        "browse_history",
        "hr_resume_view_history",
        "my_interviews",
        "direct_call_records",
        "real_name_auth",
        "job_expectation",
        "expected_positions",
        "seeking_status",
        "target_location",
        "location_search",
        "message_settings",
        "notification_settings",
        "privacy_settings",
        "account_security",
        "account_password",
        "account_cancel",
        "join_company",
        "wechat_binding",
        "blocked_companies",
        "resume_visibility",
        "data_export",
        "profile_edit",
        "feedback_history",
        "upload_avatar",
        "account_delete",
        "recruit_data",
        "hr_weekly_report",
        "seeker_vip",
        "seeker_vip_props",
        "seeker_vip_competitiveness",
        "seeker_vip_follow_up",
        "seeker_vip_job_express",
        "seeker_vip_resume_templates",
        "seeker_vip_data_report",
        "seeker_vip_message_filter",
        "seeker_job_alert",
        "gig_publish",
        "gig_mine",
    )

    fun isKnownRoute(route: String): Boolean {
        // Only the part before any query string or path argument is compared.
        val base = route.substringBefore('?').substringBefore('/')
        // Example: 'order_pay/42?from=list' reduces to 'order_pay', which is known, so the result
        // is true. 'agreement?slug=x' reduces to 'agreement', which is not in the set, so the
        // result is false. An empty route yields an empty base and also returns false.
        return base in routeSet
    }
}
