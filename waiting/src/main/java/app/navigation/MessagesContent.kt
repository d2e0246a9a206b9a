package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.ui.compose.MultiActionLambda
import com.valdano.app.data.deeplink.PushNavigationRequests
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.messages.MessageListScreen

/**
 * Content of the messages destination. Keyed on the push navigation epoch, so a new push
 * request recreates the screen's remembered state.
 */
class MessagesContent(
    val userStore: UserStore,
    val navController: NavHostController,
    val indexState: MutableIntState,
    val valueState: MutableState<String>,
    val role: UserRole,
    val route: String?,
    val chatId: String?,
    val fromDeepLink: Boolean,
    val fromNotice: Boolean,
    val filter: String?,
    val selectionState: MutableState<Any?>,
) {
    @Composable
    operator fun invoke() {
        // When the push epoch changes, every remember below restarts. All callbacks are rebuilt
        // and any earlier state is dropped.
        key(PushNavigationRequests.messagesEpoch) {
            // Keyed on navController, so these handlers survive recomposition and are rebuilt only
            // if the controller changes.
            val onBack = remember(navController) { DeepLinkHandler(navController, 29) }
            val openRoute = remember(navController) { NavigationHandler(navController, 10) }
            val openChatList = remember(navController) { MessagesNavigationCallback(navController, 2) }
            val tabHandler = remember(indexState, valueState, navController) {
                MessageTabHandler(navController, indexState, valueState, 0)
            }
            val subTabHandler = remember(indexState, valueState, navController) {
                MessageTabHandler(navController, indexState, valueState, 1)
            }
            val openDetail = remember(navController) { NavigationHandler(navController, 11) }
            val openSecond = remember(navController) { MessagesNavigationCallback(navController, 3) }
            val openFirst = remember(navController) { MessagesNavigationCallback(navController, 0) }
            val openThird = remember(navController) { MessagesNavigationCallback(navController, 1) }
            val roleAction = remember(role, navController) {
                MultiActionLambda(role, navController, selectionState, 6)
            }
            // This is an exact string match. A null route or any other route gives false.
            val isMessagesRoute = route == "messages"
            // A requested chat or a deep link / notice opens a fixed tab; otherwise the last selected one.
            val selectedTab = if (chatId != null) {
                // The checks run in priority order: chatId, then deep link, then notice. If chatId
                // is present and fromDeepLink is also true, tab 1 still wins.
                1
            } else if (fromDeepLink) {
                0
            } else if (fromNotice) {
                2
            } else {
                indexState.intValue
            }
            // A requested chatId overrides the stored sub-value only for as long as chatId is
            // present. Without it, the value stored in valueState is used.
            val interactionSub = chatId ?: valueState.value
            // A missing filter is treated as "all".
            val routeFilter = filter ?: "all"
            // Writes into the same states read as fallbacks above. The user's last choice
            // therefore returns whenever no chat, deep link or notice forces a tab.
            val onSelectionChanged = remember(indexState, valueState) { SelectionUpdater(valueState, indexState) }
            val openChat = remember(navController) { MultiArgNavigationHandler(navController, 2) }
            val openPair = remember(navController) { TwoArgNavigationHandler(navController, 6) }
            val navigateReference = remember(navController) {
                NavigationReference(navController, selectionState, 13)
            }
            MessageListScreen(
                userStore,
                onBack,
                openRoute,
                openChatList,
                tabHandler,
                subTabHandler,
                openDetail,
                openSecond,
                openFirst,
                openThird,
                roleAction,
                isMessagesRoute,
                selectedTab,
                interactionSub,
                routeFilter,
                onSelectionChanged,
                openChat,
                openPair,
                navigateReference,
            )
        }
    }
}
