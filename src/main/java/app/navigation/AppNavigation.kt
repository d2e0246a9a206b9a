/*
 * Builds the app's whole navigation: one NavHost that starts on "loading", with the bottom bar,
 * the gate dialogs, the update check, the popups and the in-app banner layered around it.
 * AppNavigation collects the store's loading, login, role and user flows and keeps a set of
 * remembered UI states, then hands them into the destination objects, so pages share state through
 * this composable. Effects keyed on the route and the session drive start-up: leaving the loading
 * page, running consented start-up work, syncing conversations and replaying a pending link. The
 * slot and page helpers cast destination objects to the content types Scaffold and composable
 * take.
 */
@file:JvmName("AppNavigationKt")
@file:JvmMultifileClass

package app.navigation

import com.valdano.app.ui.screens.common.NotificationsScreen
import app.ui.compose.Navigator
import app.ui.compose.InAppBanner
import androidx.compose.runtime.DisposableEffect
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.ui.compose.AppInitAction
import app.ui.compose.HrWeeklyReportPopupHost
import app.ui.compose.MemberInvitePromptHost
import app.ui.compose.NavigationAction
import com.valdano.app.data.api.BrandManager
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.deeplink.DeepLinkRouter
import com.valdano.app.data.deeplink.PendingDeepLink
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.auth.QualificationsScreen
import com.valdano.app.ui.screens.recruiter.RecruitDataScreen
import com.valdano.app.ui.screens.recruiter.ScreenWrapperComposable
import com.valdano.app.ui.screens.auth.QuickLoginScreen
import com.valdano.app.ui.screens.recruiter.IdentityVerifyScreen
import com.valdano.app.ui.screens.common.CompanyDetailScreen
import com.valdano.app.ui.screens.jobs.AddressMapScreen
import com.valdano.app.ui.screens.jobs.BrowseHistoryScreen
import com.valdano.app.ui.screens.jobs.JobAlertScreen
import com.valdano.app.ui.screens.seeker.RealNameAuthScreen
import com.valdano.app.ui.screens.resume.ResumeEditScreen
import com.valdano.app.ui.screens.seeker.MyApplicationsScreen
import com.valdano.app.ui.screens.seeker.MyInterviewsScreen
import com.valdano.app.ui.screens.seeker.vip.CompetitivenessScreen
import com.valdano.app.ui.screens.seeker.vip.DataReportScreen
import com.valdano.app.ui.screens.seeker.vip.ResumeTemplatesScreen
import com.valdano.app.ui.screens.location.TargetLocationScreen
import com.valdano.app.ui.screens.seeker.vip.MessageFilterScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Casts a destination object to the parameterless composable that Scaffold's bottomBar slot takes.
 * The cast is unchecked, so the object must really be such a function.
 */
@Suppress("UNCHECKED_CAST")
private fun slot(content: Any): @Composable () -> Unit = content as @Composable () -> Unit

/**
 * The same cast for NavHost pages: the composable(route, content = …) overload wants a composable
 * with an AnimatedContentScope receiver that takes the back-stack entry.
 */
@Suppress("UNCHECKED_CAST")
private fun page(content: Any): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    content as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * 应用的导航图：启动页按会话与协议状态决定去向，其余页面由各自的 destination 绘制。
 */
@Composable
fun AppNavigation(userStore: UserStore = viewModel()) {
    // Remembered, so every recomposition and every destination below share one controller and one
    // back stack.
    val navController = rememberNavController()
    // Gates the start-page effect: until the store reports it has finished loading, the app stays
    // on "loading".
    val isLoading by userStore.isLoading.collectAsState()
    // The State object itself is kept as well as its value, because ConversationSyncLoop and
    // TalentDetailDestination get the State. They can then read the login value current when they
    // run, not the value at the time they were built.
    val isLoggedInState = userStore.isLoggedIn.collectAsState()
    val isLoggedIn by isLoggedInState
    val role by userStore.currentRole.collectAsState()
    // Collecting the entry recomposes this function on every navigation. currentRoute is the
    // destination's route pattern, for example "job_detail/{jobId}?…", not the filled-in route,
    // and it is null before the graph has an entry.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    // Handed to the bottom bar and many pages. rememberSaveable keeps it across configuration
    // changes and activity recreation, while the plain remember states below are rebuilt then.
    val primaryNavClicking = rememberSaveable { mutableStateOf(false) }
    // Starts as null. Quick login's SMS fallback writes the chosen role here, and the same state
    // goes to onboarding, the login page and the post-login handler.
    val selectedRoleState = remember { mutableStateOf<UserRole?>(null) }
    // 职位列表的筛选层打开时为 true
    val jobFilterOpen = remember { mutableStateOf(false) }
    // 人才列表的筛选层打开时为 true
    val talentFilterOpen = remember { mutableStateOf(false) }
    // Passed as a State to LoginRoute and AgreementNavAction rather than read here, so they see
    // the current brand when they use it.
    val brandState = BrandManager.brand.collectAsState()
    // Read and written by resolvePostLoginRoute: sync progress, its failure text, and the page
    // the user left for the login page (cleared once logged in).
    val postLoginLoadingState = remember { mutableStateOf(false) }
    val postLoginErrorState = remember { mutableStateOf<String?>(null) }
    // Quick login sets this to the route under it before opening "login". The page to return to is
    // then the one the user was on, not quick login itself.
    val loginReturnRouteState = remember { mutableStateOf<String?>(null) }
    val userState = userStore.userInfo.collectAsState()
    // These plain remember states live as long as AppNavigation's composition. Pages that are left
    // and reopened get the same values back, but activity recreation resets them.
    val jobRefreshKey = remember { mutableStateOf(0) }
    val pendingJobDraft = remember { mutableStateOf(false) }
    // mutableIntStateOf holds the index as an unboxed Int; 0 is the first page.
    val minePageIndex = remember { mutableIntStateOf(0) }
    val mineRefresh = remember { mutableStateOf(false) }
    val talentsRefresh = remember { mutableStateOf(false) }
    // Saved across recreation, so the messages page reopens on the same tab (index 0 at first) and
    // the same interaction filter ("viewed" at first).
    val messageTab = rememberSaveable { mutableIntStateOf(0) }
    val messageInteraction = rememberSaveable { mutableStateOf("viewed") }
    val messageQuery = remember { mutableStateOf<String?>(null) }
    // Typed Any? and only handed to MessagesRoute; nothing in this function reads it.
    val pendingMessagePush = remember { mutableStateOf<Any?>(null) }
    // Read as it stands on each composition. The link effect below exists only while this value is
    // non-null.
    val pendingDeepLink = PendingDeepLink.uri
    val context = LocalContext.current
    // JobFairListRoute and AnnouncementDetailRoute get this scope. Work launched in it is
    // cancelled when AppNavigation leaves the composition.
    val scope = rememberCoroutineScope()

    // Runs on first composition and again on each role change, so DeepLinkRouter always holds the
    // role now active, null included.
    LaunchedEffect(role) { DeepLinkRouter.setActiveRole(role) }
    // A link that opened the app waits until the start and login pages are left.
    if (pendingDeepLink != null && currentRoute != null && currentRoute !in noAnimationRoutes) {
        // The action object is cast to the suspend block LaunchedEffect takes. Keyed on the link,
        // it restarts only for a different link. Because the effect sits inside the if, it is
        // cancelled if the route goes back to a noAnimationRoutes page before it finishes.
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(pendingDeepLink, block = DeepLinkNavigationAction(pendingDeepLink, false, navController, userStore, null)
            as suspend CoroutineScope.() -> Unit)
    }

    // The start screen waits for the session to load, then opens onboarding until the agreements
    // are accepted, else the role's home tab.
    LaunchedEffect(isLoading, currentRoute) {
        // Does nothing while the session loads or once the app has left "loading". Keying on both
        // values means it fires as soon as the last of them settles, for example when isLoading
        // turns false while the route is already "loading".
        if (isLoading || currentRoute != "loading") return@LaunchedEffect
        // isLoggedIn and role are read when the effect runs. Agreements not accepted gives
        // "onboarding" whatever the session; a logged-in RECRUITER gives "talents"; a logged-out
        // recruiter role or a seeker gives "jobs".
        val target = when {
            !PrivacyPrefs.isAgreed() -> "onboarding"
            isLoggedIn && role == UserRole.RECRUITER -> "talents"
            else -> "jobs"
        }
        // popUpTo("loading") inclusive removes the start page, so back from the first real page
        // never shows the spinner again.
        navigateSafely(navController, target) { popUpTo("loading") { inclusive = true } }
    }

    // Start-up work that needs the user's consent runs once, as soon as it is given.
    LaunchedEffect(currentRoute) {
        // Keyed on the route, so once onboarding records consent, the next route change starts the
        // work. AppInitAction kind 2 is cast to a suspend block and called in this effect's scope.
        // This repeats on every later route change, so running only once must come from
        // AppInitAction 2 itself.
        @Suppress("UNCHECKED_CAST")
        if (PrivacyPrefs.isAgreed()) (AppInitAction(2, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
    // The update check waits, as the start-up work does, for the agreements and the start page to be left.
    app.ui.compose.UpdatePrompt(currentRoute != null && currentRoute != "loading" && PrivacyPrefs.isAgreed())

    // A signed-in session (restored at start or new) loads its role's conversations and connects the socket for messages and banners.
    LaunchedEffect(isLoggedIn, role) {
        // Runs on every change of login or role, logout included, so the store is set to the
        // recruiter or seeker side before any sync starts.
        configureConversationStoreForRole(role == UserRole.RECRUITER)
        // The loop runs inside this effect's coroutine. When isLoggedIn or role changes, the
        // effect restarts and that coroutine is cancelled. The live login State lets the loop see
        // a logout between restarts.
        if (isLoggedIn) ConversationSyncLoop(role == UserRole.RECRUITER, isLoggedInState).run()
    }
    // The in-app banner (InAppBanner) opens its chat through the controller bound here.
    DisposableEffect(navController) {
        // Binding here and clearing in onDispose keeps Navigator from holding a controller whose
        // composition is gone. Keying on the controller rebinds if a new one replaces it.
        Navigator.bind(navController)
        onDispose { Navigator.bind(null) }
    }
    // Later children of a Box draw above earlier ones, so the banner, added last, sits over the
    // scaffold. The gate hosts show AlertDialogs, which open in windows of their own.
    Box(Modifier.fillMaxSize()) {
    RealNameGateHost(navController)
    // Draws nothing while AccountLinkGate has no prompt. Its buttons open quick login or
    // switch_company on this controller.
    AccountLinkGateHost(navController)

    // The bottom bar is told whether the current route is one of publicRoutes, and gets "" as the
    // route while there is none yet.
    Scaffold(
        bottomBar = slot(BottomNavBarContent(currentRoute in publicRoutes, currentRoute ?: "", role, navController, primaryNavClicking)),
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = "loading",
            modifier = Modifier.padding(padding),
        ) {
            // The start destination is only a spinner; the start effect above replaces it once the
            // session has loaded.
            composable("loading") {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
            // Onboarding gets the same selectedRoleState that quick login and the login page use.
            composable("onboarding", content = page(OnboardingRoute(selectedRoleState, navController, userStore)))
            composable("mine_settings", content = page(MineSettingsRoute(primaryNavClicking, navController, userStore)))
            composable("account_security", content = page(AccountSecurityRoute(primaryNavClicking, navController, role, userStore)))
            composable("account_password", content = page(AccountSecurityFullRoute(primaryNavClicking, navController, role, userStore)))
            composable("account_cancel", content = page(AccountCancelRoute(primaryNavClicking, navController, role, userStore)))
            // When opened as a bare "account_delete", role is "seeker".
            composable(
                "account_delete?role={role}",
                arguments = listOf(navArgument("role") { type = NavType.StringType; defaultValue = "seeker" }),
                content = page(AccountDeleteDestination(navController, userStore)),
            )
            composable("notification_settings", content = page(NotificationSettingsDestination(role, navController)))
            composable("message_settings", content = page(MessageSettingsDestination(role, navController)))
            composable("general_settings", content = page(GeneralSettingsRoute(navController)))
            composable("wechat_binding", content = page(WechatBindingRoute(navController)))
            composable("blocked_companies", content = page(BlockedCompaniesRoute(navController)))
            composable("resume_visibility", content = page(ResumeVisibilityRoute(navController)))
            composable("third_party_sdk", content = page(ThirdPartySdkRoute(navController)))
            composable("data_export", content = page(DataExportRoute(navController)))
            composable("feedback", content = page(FeedbackRoute(navController)))
            composable("feedback_history", content = page(FeedbackHistoryRoute(navController)))
            // A Kotlin class whose composable invoke overrides a function type gets no Function4 bridge
            // (AbstractMethodError at run time), so the Kotlin destinations are called from a lambda.
            composable("jobs") { JobListRoute2(jobFilterOpen, navController, userStore, "jobs")(this, it) }
            // Drawn from a lambda for the reason given above jobs. talentFilterOpen lives here, so
            // the filter state outlasts the page.
            composable("talents") { TalentListDestination(talentFilterOpen, navController, userStore, "talents")(this, it) }
            // jobId is a path part, so a route without it does not match this pattern.
            // applicationHistory falls back to false, and src and from fall back to null.
            composable(
                "job_detail/{jobId}?applicationHistory={applicationHistory}&src={src}&from={from}",
                arguments = listOf(
                    navArgument("jobId") { type = NavType.IntType },
                    navArgument("applicationHistory") { type = NavType.BoolType; defaultValue = false },
                    navArgument("src") { type = NavType.StringType; nullable = true; defaultValue = null },
                    navArgument("from") { type = NavType.StringType; nullable = true; defaultValue = null },
                ),
            ) {
                // Cast to MutableState<Any?> only because JobDetailRoute declares that parameter
                // type; it is the same state object the other pages get.
                @Suppress("UNCHECKED_CAST")
                JobDetailRoute(primaryNavClicking as MutableState<Any?>, navController, userStore, "jobs")(this, it)
            }
            composable("search", content = page(SearchRoute(navController)))
            // keyword falls back to "" when the query is absent.
            composable(
                "search?keyword={keyword}",
                arguments = listOf(navArgument("keyword") { type = NavType.StringType; defaultValue = "" }),
                content = page(SearchKeywordRoute(navController)),
            )
            // categoryId falls back to 0 when the query is absent.
            composable(
                "search_by_category?categoryId={categoryId}",
                arguments = listOf(navArgument("categoryId") { type = NavType.IntType; defaultValue = 0 }),
                content = page(SearchDestination(navController)),
            )
            // The login page is opened as "login" (quick login's SMS fallback, the restore route
            // after a failed post-login sync) and as "login/{role}" (after logout); when nothing
            // is left to go back to, its back leads to "jobs".
            val loginRoute = LoginRoute(
                userStore, navController, brandState, "jobs",
                postLoginLoadingState, postLoginErrorState, loginReturnRouteState, selectedRoleState,
            )
            // Both login routes share this one LoginRoute object, so whichever route opened the
            // page, it writes the same shared login states.
            composable("login", content = page(loginRoute))
            // role falls back to "seeker" when absent.
            composable(
                "login/{role}",
                arguments = listOf(navArgument("role") { type = NavType.StringType; defaultValue = "seeker" }),
                content = page(loginRoute),
            )
            // The SMS fallback records the role and the page under quick login before it opens
            // "login". On success, RoleSelectedHandler gets the same role, progress, error and
            // return-route states the login page uses.
            composable("quick_login") {
                QuickLoginScreen(
                    userStore,
                    onSmsLogin = { role ->
                        selectedRoleState.value = role
                        loginReturnRouteState.value = navController.previousBackStackEntry?.destination?.route
                        navigateSafely(navController, "login")
                    },
                    onBack = { NavigationAction(navController, 2).invoke() },
                    onUserAgreement = { AgreementNavAction(navController, brandState, 1).invoke() },
                    onPrivacyPolicy = { NavigationAction(navController, 9).invoke() },
                    onQualifications = { NavigationAction(navController, 8).invoke() },
                    onLoginSuccess = RoleSelectedHandler(
                        selectedRoleState, postLoginLoadingState, postLoginErrorState, loginReturnRouteState,
                        navController, userStore,
                    ),
                )
            }
            // Passed straight as content without page(), so JobManageRoute's type must already be
            // the content function type at compile time.
            composable("job_manage", content = JobManageRoute(jobRefreshKey, navController, userStore, "job_manage"))
            // skipQuick falls back to false.
            composable(
                "job_post?skipQuick={skipQuick}",
                arguments = listOf(navArgument("skipQuick") { type = NavType.BoolType; defaultValue = false }),
                content = page(JobEditRoute(userStore, navController, isLoggedIn, role, userState, pendingJobDraft)),
            )
            // job_edit and job_copy both need an int jobId in the path, and each is drawn by its
            // own destination object.
            composable(
                "job_edit/{jobId}",
                arguments = listOf(navArgument("jobId") { type = NavType.IntType }),
                content = page(JobEditByIdRoute(navController, isLoggedIn, role, userStore, userState)),
            )
            composable(
                "job_copy/{jobId}",
                arguments = listOf(navArgument("jobId") { type = NavType.IntType }),
                content = page(JobEditDestination(navController, isLoggedIn, role, userStore, userState)),
            )
            composable("resume_list", content = page(ResumeListRoute(navController)))
            composable("resume_summary_list", content = page(ResumeListDestination(navController)))
            // ResumeEditScreen opens here with resume id 0, while resume_edit below passes the id
            // from its route.
            composable(
                "resume_create?onlineEntry={onlineEntry}",
                arguments = listOf(navArgument("onlineEntry") { type = NavType.BoolType; defaultValue = false }),
            ) {
                ResumeEditScreen(0, onBack = { navController.popBackStack() })
            }
            composable("resume_create_flow", content = page(AppEffectDestination(navController)))
            composable("resume_create_basic", content = page(ResumeCreateFlowDestination(primaryNavClicking, navController, userStore)))
            composable("resume_create_education", content = page(ResumeCreateFlowAltDestination(primaryNavClicking, navController, userStore)))
            composable(
                "resume_preview/{resumeId}",
                arguments = listOf(navArgument("resumeId") { type = NavType.IntType }),
                content = page(ResumePreviewDestination(navController)),
            )
            composable("resume_attachments", content = page(ResumeAttachmentsDestination(navController)))
            // resumeId is required by the pattern. The ?: 0 applies only when the entry carries no
            // arguments bundle.
            composable(
                "resume_edit/{resumeId}",
                arguments = listOf(navArgument("resumeId") { type = NavType.IntType }),
            ) { entry ->
                ResumeEditScreen(entry.arguments?.getInt("resumeId") ?: 0, onBack = { navController.popBackStack() })
            }
            // Drawn from a lambda like jobs and talents. minePageIndex and mineRefresh live here,
            // so the mine page finds them unchanged when it is left and reopened.
            composable("mine") { MineDestination(userStore, navController, primaryNavClicking, minePageIndex, "mine", false, mineRefresh)(this, it) }
            composable("favorites", content = page(FavoritesRoute(role, navController, userState)))
            composable("companies", content = page(CompaniesRoute(navController)))
            // Only resumeId is required. The source fields fall back to "" or 0. isLoggedInState
            // and talentsRefresh are passed as State objects, so the page reads their later
            // values.
            composable(
                "talent_detail/{resumeId}?source={source}&sourceJobId={sourceJobId}&sourceJobTitle={sourceJobTitle}&applicationId={applicationId}",
                arguments = listOf(
                    navArgument("resumeId") { type = NavType.IntType },
                    navArgument("source") { type = NavType.StringType; defaultValue = "" },
                    navArgument("sourceJobId") { type = NavType.IntType; defaultValue = 0 },
                    navArgument("sourceJobTitle") { type = NavType.StringType; defaultValue = "" },
                    navArgument("applicationId") { type = NavType.IntType; defaultValue = 0 },
                ),
            ) { TalentDetailDestination(navController, isLoggedInState, userState, talentsRefresh)(this, it) }
            composable(
                "resume_top/{resumeId}",
                arguments = listOf(navArgument("resumeId") { type = NavType.IntType }),
                content = page(ResumeTopRoute(navController)),
            )
            composable("benefits_consumption", content = page(BenefitsConsumptionRoute(navController, userStore)))
            composable("hr_resume_view_history", content = page(ResumeViewHistoryRoute(navController, userState)))
            composable("direct_call_records", content = page(DirectCallRecordsRoute(navController, userState)))
            composable("candidate_labels", content = page(CandidateLabelsRoute(navController)))
            // jobId 0 means the query was absent; jobTitle is nullable and falls back to null.
            composable(
                "applications_received?jobId={jobId}&jobTitle={jobTitle}",
                arguments = listOf(
                    navArgument("jobId") { type = NavType.IntType; defaultValue = 0 },
                    navArgument("jobTitle") { type = NavType.StringType; nullable = true; defaultValue = null },
                ),
                content = page(ApplicationsReceivedRoute(primaryNavClicking, navController, userStore)),
            )
            composable("company_quick", content = page(CompanyQuickRoute(userStore, isLoggedIn, navController, userState, primaryNavClicking)))
            // CompanyVerifyRoute's composable invoke takes the composer it is called with.
            composable("company_verify") { CompanyVerifyRoute(userStore, navController, userState, pendingJobDraft).invoke(this, it, currentComposer, 0) }
            composable("sub_accounts", content = page(SubAccountsRoute(navController)))
            // The mine page's 企业管理; its 去认证 replaces it with company_verify (NavigationAction2 10).
            composable("company_manage") {
                // Invoked with currentComposer and 0, like company_verify's route, rather than
                // through page(). NavigationAction2 kinds 9 and 10 are its two callbacks.
                ScreenWrapperComposable(NavigationAction2(navController, 9), NavigationAction2(navController, 10), 0, 0, 0)
                    .invoke(currentComposer, 0)
            }
            composable("recruit_data") { RecruitDataScreen(onBack = { navController.popBackStack() }) }
            // An invite link (DeepLinkHandler, the invite prompt) opens the join page; its login button opens quick login.
            composable(
                "join_company?id={id}",
                arguments = listOf(navArgument("id") { type = NavType.IntType; defaultValue = 0 }),
                content = page(JoinCompanyRoute(primaryNavClicking, navController, userStore, "quick_login")),
            )
            composable("real_name_auth", content = page(RealNameAuthRoute(navController)))
            // returnAfterVerify falls back to false, giving IdentityVerifyScreen. A missing bundle
            // also makes the == true test false, so only an explicit true shows
            // RealNameAuthScreen.
            composable(
                "identity_verify?returnAfterVerify={returnAfterVerify}",
                arguments = listOf(navArgument("returnAfterVerify") { type = NavType.BoolType; defaultValue = false }),
            ) {
                // returnAfterVerify=true: the page pops itself once the verification succeeds.
                if (it.arguments?.getBoolean("returnAfterVerify") == true) {
                    // Both screens use BackNavActions kind 20 for the privacy policy. Only this
                    // one has onVerifiedReturn, which pops back to the page that asked for
                    // verification.
                    RealNameAuthScreen(
                        onBack = { navController.popBackStack() },
                        onPrivacyPolicy = BackNavActions(navController, 20),
                        onContactUs = null,
                        onVerifiedReturn = { navController.popBackStack() },
                    )
                } else {
                    IdentityVerifyScreen(onBack = { navController.popBackStack() }, onPrivacyPolicy = BackNavActions(navController, 20))
                }
            }
            composable("settings", content = page(SettingsDestination(primaryNavClicking, navController, role, userStore)))
            composable("privacy_settings", content = page(PrivacySettingsRoute(role, navController, primaryNavClicking)))
            composable("app_permissions", content = page(AppPermissionsRoute(navController)))
            composable("about", content = page(AboutRoute(navController)))
            composable("profile_edit", content = page(ProfileEditRoute(navController, userStore)))
            composable("qualifications") { QualificationsScreen(onBack = { navController.popBackStack() }) }
            // primaryNavClicking is cast to MutableState<Any?> for RoleNavigator's parameter;
            // switch_company and claim_company are added to this same graph.
            @Suppress("UNCHECKED_CAST")
            accountLinkDestinations(userStore, navController, RoleNavigator(navController, primaryNavClicking as MutableState<Any?>, 0))
            // slug falls back to "user-agreement". The reconsent host below builds this route with
            // a URL-encoded title.
            composable(
                "agreement?slug={slug}&title={title}",
                arguments = listOf(
                    navArgument("slug") { type = NavType.StringType; defaultValue = "user-agreement" },
                    navArgument("title") { type = NavType.StringType; defaultValue = "" },
                ),
                content = page(AgreementRoute(navController)),
            )
            // Example: "boost_order?jobId=5" opens with days 3 and boostType "top".
            composable(
                "boost_order?jobId={jobId}&days={days}&boostType={boostType}",
                arguments = listOf(
                    navArgument("jobId") { type = NavType.IntType; defaultValue = 0 },
                    navArgument("days") { type = NavType.IntType; defaultValue = 3 },
                    navArgument("boostType") { type = NavType.StringType; defaultValue = "top" },
                ),
                content = page(BoostOrderDestination(navController, primaryNavClicking)),
            )
            composable(
                "order_pay/{orderId}",
                arguments = listOf(navArgument("orderId") { type = NavType.IntType }),
                content = page(OrderPayDestination(navController)),
            )
            // role ?: SEEKER gives the seeker side while the store holds no role; im_search below
            // does the same.
            composable(
                "messages",
                content = page(
                    MessagesRoute(
                        messageTab, messageInteraction, messageQuery, userStore, role ?: UserRole.SEEKER,
                        navController, currentRoute, pendingMessagePush,
                    ),
                ),
            )
            // conversationId is required. messageId 0 and action null mean the query was absent.
            composable(
                "chat_detail/{conversationId}?messageId={messageId}&action={action}",
                arguments = listOf(
                    navArgument("conversationId") { type = NavType.IntType },
                    navArgument("messageId") { type = NavType.IntType; defaultValue = 0 },
                    navArgument("action") { type = NavType.StringType; nullable = true; defaultValue = null },
                ),
                content = page(ResumeImproveChatRoute(navController, userStore)),
            )
            composable("chat_settings", content = page(ChatSettingsRoute(navController, userStore)))
            // tab falls back to "mall". BackStackEntryAction kind 10 removes "tab" from the entry
            // once the page has used it.
            composable(
                "prop_mall?tab={tab}",
                arguments = listOf(navArgument("tab") { type = NavType.StringType; defaultValue = "mall" }),
                content = page(PropMallDestination(navController, primaryNavClicking)),
            )
            // The same destination class as prop_mall, but a separate instance, and its route
            // carries no tab argument.
            composable("prop_shop", content = page(PropMallDestination(navController, primaryNavClicking)))
            composable("im_search", content = page(ImSearchRoute(role ?: UserRole.SEEKER, navController)))
            composable("notifications") { NotificationsScreen(onBack = { navController.popBackStack() }) }
            composable("order_list", content = page(OrderListRoute(navController)))
            composable("vip_pricing", content = page(VipPricingDestination(navController)))
            composable(
                "order_detail/{orderId}",
                arguments = listOf(navArgument("orderId") { type = NavType.IntType }),
                content = page(OrderDetailRoute(navController)),
            )
            composable("seeker_vip", content = page(SeekerVipDestination(navController)))
            composable("seeker_vip_props", content = page(SeekerPropsDestination(navController)))
            composable("seeker_vip_follow_up", content = page(AutoFollowUpDestination(navController)))
            composable("seeker_vip_job_express", content = page(JobExpressDestination(navController)))
            // jobId is required. onNavigate goes through navigateFromPage with primaryNavClicking,
            // as it does for the other seeker VIP screens below.
            composable(
                "seeker_vip_competitiveness/{jobId}",
                arguments = listOf(navArgument("jobId") { type = NavType.IntType }),
            ) { entry ->
                CompetitivenessScreen(
                    entry.arguments?.getInt("jobId") ?: 0,
                    onBack = { navController.popBackStack() },
                    onNavigate = { route -> navigateFromPage(navController, primaryNavClicking, route) },
                )
            }
            composable("seeker_vip_message_filter") {
                MessageFilterScreen(
                    onBack = { navController.popBackStack() },
                    onNavigate = { route -> navigateFromPage(navController, primaryNavClicking, route) },
                )
            }
            // vip_recharge is drawn by VipPricingRoute, while vip_pricing uses
            // VipPricingDestination.
            composable("vip_recharge", content = page(VipPricingRoute(navController)))
            // Tab switches and plain navigation both go through the same navigateFromPage call.
            composable("seeker_vip_data_report") {
                DataReportScreen(
                    onBack = { navController.popBackStack() },
                    onNavigate = { route -> navigateFromPage(navController, primaryNavClicking, route) },
                    onSwitchTab = { route -> navigateFromPage(navController, primaryNavClicking, route) },
                )
            }
            composable("job_expectation", content = page(JobExpectationRoute(primaryNavClicking, navController, userStore)))
            composable("expected_positions", content = page(ExpectedPositionsDestination(navController, primaryNavClicking)))
            composable("seeking_status", content = page(SeekingStatusDestination(navController)))
            // Confirming calls DeepLinkHandler kind 0 on this controller.
            composable("target_location") {
                TargetLocationScreen(onBack = { navController.popBackStack() }, onConfirm = DeepLinkHandler(navController, 0))
            }
            composable("seeker_vip_resume_templates") {
                ResumeTemplatesScreen(onBack = { navController.popBackStack() }, onOpenVip = { navigateTo(navController, "seeker_vip") })
            }
            // max falls back to 3 here and in category_picker.
            composable(
                "region_picker?max={max}",
                arguments = listOf(navArgument("max") { type = NavType.IntType; defaultValue = 3 }),
                content = page(RegionPickerDestination(navController)),
            )
            composable(
                "category_picker?max={max}",
                arguments = listOf(navArgument("max") { type = NavType.IntType; defaultValue = 3 }),
                content = page(CategoryPickerDestination(navController)),
            )
            composable("job_category_browse", content = page(CategoryPickerDestination2(navController)))
            composable("upload_avatar", content = page(UploadAvatarRoute(navController)))
            composable("home", content = page(HomeDestination(navController, primaryNavClicking)))
            // Opened with neither query, this gives id 0 and name "". It shares jobFilterOpen with
            // the jobs tab.
            composable(
                "job_list?id={id}&name={name}",
                arguments = listOf(
                    navArgument("id") { type = NavType.IntType; defaultValue = 0 },
                    navArgument("name") { type = NavType.StringType; defaultValue = "" },
                ),
                content = page(JobListRoute(jobFilterOpen, navController, userStore)),
            )
            // The four salary parts all arrive as strings, "" when absent; nothing here parses
            // them.
            composable(
                "salary_detail?base={base}&bonus={bonus}&subsidy={subsidy}&total={total}",
                arguments = listOf("base", "bonus", "subsidy", "total").map { name ->
                    navArgument(name) { type = NavType.StringType; defaultValue = "" }
                },
                content = page(SalaryDetailRoute(navController)),
            )
            // Gets the composition's scope and context, and the login value as it stands in this
            // composition.
            composable("job_fair_list", content = page(JobFairListRoute(scope, context, navController, isLoggedIn)))
            composable(
                "job_fair_detail/{fairId}",
                arguments = listOf(navArgument("fairId") { type = NavType.IntType }),
                content = page(JobFairDetailRoute(navController)),
            )
            composable("article_list", content = page(ArticleListDestination(navController)))
            composable(
                "article_detail/{articleId}",
                arguments = listOf(navArgument("articleId") { type = NavType.IntType }),
                content = page(ArticleDetailDestination(navController)),
            )
            composable("topic_list", content = page(TopicListDestination(navController)))
            composable(
                "topic_detail/{topicId}",
                arguments = listOf(navArgument("topicId") { type = NavType.IntType }),
                content = page(TopicDetailRoute(navController)),
            )
            composable("announcement_list", content = page(AnnouncementListDestination(role, navController)))
            // id is required; the page gets the role, scope, context and login value as read in
            // this composition.
            composable(
                "announcement_detail/{id}",
                arguments = listOf(navArgument("id") { type = NavType.IntType }),
                content = page(AnnouncementDetailRoute(role, scope, context, isLoggedIn, navController)),
            )
            // companyId is required. A job tap builds Routes.jobDetailRoute(id, null, 0, null,
            // false), and login opens "login" with no role.
            composable(
                "company_detail/{companyId}",
                arguments = listOf(navArgument("companyId") { type = NavType.IntType }),
            ) { entry ->
                CompanyDetailScreen(
                    entry.arguments?.getInt("companyId") ?: 0,
                    onBack = { navController.popBackStack() },
                    onJobClick = { navigateTo(navController, Routes.jobDetailRoute(it, null, 0, null, false)) },
                    onLogin = { navigateTo(navController, "login") },
                )
            }
            // lat and lng travel as floats and are widened to Double, so they carry only float
            // precision. Both are required; name and address fall back to "".
            composable(
                "address_map/{lat}/{lng}?name={name}&address={address}",
                arguments = listOf(
                    navArgument("lat") { type = NavType.FloatType },
                    navArgument("lng") { type = NavType.FloatType },
                    navArgument("name") { type = NavType.StringType; defaultValue = "" },
                    navArgument("address") { type = NavType.StringType; defaultValue = "" },
                ),
            ) { entry ->
                val args = entry.arguments
                AddressMapScreen(
                    args?.getFloat("lat")?.toDouble() ?: 0.0,
                    args?.getFloat("lng")?.toDouble() ?: 0.0,
                    args?.getString("name").orEmpty(),
                    args?.getString("address").orEmpty(),
                    onBack = { navController.popBackStack() },
                )
            }
            composable("browse_history") {
                BrowseHistoryScreen(
                    onJobClick = { navigateTo(navController, Routes.jobDetailRoute(it, null, 0, null, false)) },
                    onBack = { navController.popBackStack() },
                )
            }
            composable("seeker_job_alert") { JobAlertScreen(onBack = { navController.popBackStack() }) }
            // My applications open job detail with 12 and true, while the company, history and
            // similar pages pass 0 and false.
            composable("my_applications") {
                MyApplicationsScreen(
                    onBack = { navController.popBackStack() },
                    onJobClick = { navigateTo(navController, Routes.jobDetailRoute(it, null, 12, null, true)) },
                )
            }
            // Opens chat detail built by Routes.chatDetailRoute with the tapped id and 6.
            composable("my_interviews") {
                MyInterviewsScreen(
                    onBack = { navController.popBackStack() },
                    onOpenChat = { navigateTo(navController, Routes.chatDetailRoute(it, null, null, 6)) },
                )
            }
            // location, nearby jobs, admin web, the gig zone
            composable("location_picker", content = page(LocationPickerRoute(navController)))
            composable("nearby_jobs", content = page(NearbyJobsDestination(navController)))
            composable("admin_web", content = page(AdminWebRoute(navController)))
            // Adds the gig zone's routes to this same graph and controller.
            gigZoneDestinations(navController)
        }
        // A recruiter's weekly report pops up over the tab pages once a week.
        HrWeeklyReportPopupHost(navController, userStore, currentRoute in publicRoutes, isLoggedIn, role, PrivacyPrefs.isAgreed())
        // A company's invite to the signed-in phone is offered over the tab pages.
        MemberInvitePromptHost(navController, isLoggedIn && currentRoute in publicRoutes)
        // Updated agreements block every page until the user agrees again or logs out.
        app.ui.compose.LegalReconsentHost(
            isLoggedIn, currentRoute,
            onOpenAgreement = { slug, title -> navigateTo(navController, "agreement?slug=$slug&title=" + java.net.URLEncoder.encode(title, "UTF-8")) },
            onLogout = { userStore.logout(); navController.navigateToRoot("jobs") },
        )
    }
    // Last child of the Box, so the banner is drawn over every page and over the bottom bar.
    InAppBanner()
    }
}
