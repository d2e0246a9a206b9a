/*
 * Turns a click on a list item or option into one action, reusing one Function0 type for ten
 * cases. Each instance stores a kind and two untyped slots, target and item, and invoke casts both
 * to the types that kind expects. A mismatched pair is therefore caught only when the click fires,
 * as a ClassCastException. Most kinds pass a route, id or value to a Function1 callback held in
 * target; kinds 1, 8 and 9 instead act on screen state or actions directly.
 */
package com.valdano.app.ui.screens.seeker.vip;

import app.navigation.Routes;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.CompetitivenessHistoryItem;
import com.valdano.app.data.model.FilteredConversation;
import com.valdano.app.data.model.JobExpressItem;
import com.valdano.app.data.model.MessageFilterOverview;
import com.valdano.app.data.model.MessageFilterSetting;
import com.valdano.app.data.model.PropMallJob;
import com.valdano.app.data.model.PropMallTopReceipt;
import com.valdano.app.data.model.SeekerPropPackage;
import com.valdano.app.data.model.SeekerVipPackage;
import com.valdano.app.ui.screens.vip.BoostOrderState;
import com.valdano.app.ui.screens.vip.PropMallActions;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

/**
 * 点击/操作 Lambda 集合 (kind 0-9)。
 *
 * <p>
 * 包含多种 Action：
 * <ul>
 *   <li>kind 0: 岗位点击 → 以岗位详情路由回调</li>
 *   <li>kind 1: 用过滤概览中的设置更新设置状态</li>
 *   <li>kind 2: 会话点击 → 以会话路由回调</li>
 *   <li>kind 3: 道具包点击 → 回调 id</li>
 *   <li>kind 4: 历史记录点击 → 回调 id</li>
 *   <li>kind 5: 福利动作点击 → 回调动作</li>
 *   <li>kind 6: 网格单元点击 → 回调单元</li>
 *   <li>kind 7: 会员套餐点击 → 回调 id</li>
 *   <li>kind 8: 岗位选择 → setSelectedJobId(id)</li>
 *   <li>kind 9: 置顶回执 → navigateToBoost(jobId, renewDays)</li>
 * </ul>
 */
public final class VipClickAction implements Function0 {

    public final int kind;
    public final Object target;
    /**
     * Holds the clicked data object for every kind except 1.
     */
    public final Object item;

    public VipClickAction(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // kind 0: 岗位点击 → 岗位详情路由
            case 0: {
                JobExpressItem job = (JobExpressItem) item;
                // Only the job id varies between clicks; the other route arguments are the same
                // constants every time, and the callback receives the finished route string.
                String route = Routes.jobDetailRoute(job.getJobId(), null, 14, null, false);
                Function1 callback = (Function1) target;
                callback.invoke(route);
                return Unit.INSTANCE;
            }
            // kind 1: 过滤概览 → updateSetting(filterState, setting)
            case 1: {
                // Roles are swapped here compared with the other kinds: target carries the data
                // and item carries the state to update.
                MessageFilterOverview overview = (MessageFilterOverview) target;
                MessageFilterSetting setting = overview.getSetting();
                MutableState filterState = (MutableState) item;
                MessageFilterScreenKt.updateSetting(filterState, setting);
                return Unit.INSTANCE;
            }
            // kind 2: 会话点击 → 会话路由
            case 2: {
                FilteredConversation conv = (FilteredConversation) item;
                // As in kind 0, only the conversation id varies, and the callback gets a route
                // string rather than the conversation.
                String route = Routes.chatDetailRoute(conv.getConversationId(), null, null, 6);
                Function1 callback = (Function1) target;
                callback.invoke(route);
                return Unit.INSTANCE;
            }
            // kind 3: 道具包 → 回调 id
            case 3: {
                SeekerPropPackage pkg = (SeekerPropPackage) item;
                // The boxed id is passed on unchanged, so a null id reaches the callback as null.
                Integer id = pkg.getId();
                Function1 callback = (Function1) target;
                callback.invoke(id);
                return Unit.INSTANCE;
            }
            // kind 4: 历史记录 → 回调 id
            case 4: {
                CompetitivenessHistoryItem hist = (CompetitivenessHistoryItem) item;
                // This follows the same boxed-id rule as kind 3, but for a history entry.
                Integer id = hist.getId();
                Function1 callback = (Function1) target;
                callback.invoke(id);
                return Unit.INSTANCE;
            }
            // kind 5: 福利动作 → 回调动作
            case 5: {
                SeekerVipText.BenefitAction action = (SeekerVipText.BenefitAction) item;
                // The callback receives only the action string, not the benefit object.
                String actionVal = action.getAction();
                Function1 callback = (Function1) target;
                callback.invoke(actionVal);
                return Unit.INSTANCE;
            }
            // kind 6: 网格单元 → 回调单元
            case 6: {
                Function1 callback = (Function1) target;
                SeekerVipText.GridCell cell = (SeekerVipText.GridCell) item;
                // The whole cell object is passed, so the callback decides what the cell means.
                callback.invoke(cell);
                return Unit.INSTANCE;
            }
            // kind 7: 会员套餐 → 回调 id
            case 7: {
                SeekerVipPackage pkg = (SeekerVipPackage) item;
                Integer id = pkg.getId();
                Function1 callback = (Function1) target;
                callback.invoke(id);
                return Unit.INSTANCE;
            }
            // kind 8: 岗位选择 → setSelectedJobId(id)
            case 8: {
                PropMallJob job = (PropMallJob) item;
                int jobId = job.getId();
                BoostOrderState orderState = (BoostOrderState) target;
                // Updates the order state in place and returns; no navigation follows.
                orderState.setSelectedJobId(jobId);
                return Unit.INSTANCE;
            }
            // kind 9: 置顶回执 → navigateToBoost(jobId, renewDays)
            default: {
                // Any kind outside 0 to 8 lands here, so an unknown kind is treated as a top
                // receipt and fails at the cast unless item is one.
                PropMallTopReceipt receipt = (PropMallTopReceipt) item;
                int jobId = receipt.getJobId();
                int renewDays = receipt.getRenewDays();
                PropMallActions actions = (PropMallActions) target;
                // Both arguments are read from the receipt at click time and forwarded unchanged.
                actions.navigateToBoost(jobId, renewDays);
                return Unit.INSTANCE;
            }
        }
    }
}
