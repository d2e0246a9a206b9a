/*
 * Checks a chosen calendar day against the current schedule, then either records it as a selection
 * or posts a message. invoke rejects past days and days after the last allowed start date. It then
 * tries three cases in order: CHAIN when the day is a chain start that is still in the future, NOW
 * for today when no active window is still running, and DATE for a later day that neither the
 * active window nor any reservation covers. A DatePick result writes its mode to typeState and its
 * date key to dateState. A ToastMessage writes only messageState, so each call past the empty-key
 * check changes either the selection or the message.
 */
package app.fenberel;

import androidx.compose.runtime.MutableState;

import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.valdano.app.data.model.FenbeRelActive;
import com.valdano.app.data.model.FenbeRelReservation;
import com.valdano.app.data.model.FenbeRelSchedule;
import com.valdano.app.data.model.FenbeRelScheduleLimits;
import com.valdano.app.util.DatePick;
import com.valdano.app.util.ReservationKind;
import com.valdano.app.util.ToastMessage;
import com.valdano.app.util.TopCalendarCell;
import com.valdano.app.util.TopScheduleUtils;

import java.util.Collection;
import java.util.List;

/**
 * Runs as a no-argument Kotlin function. All inputs are captured at construction, so one instance
 * judges every call against the same schedule snapshot and the same time.
 */
public final class FenbeRelDateSelection implements Function0 {
    public final TopCalendarCell form;
    public final FenbeRelSchedule schedule;
    /**
     * Fixed reference time. Today's date key and every "still running" or "still ahead" check use
     * this value, not the clock at the moment invoke runs.
     */
    public final long nowMillis;
    /**
     * Receives the text of any rejection message. It is left untouched when a selection succeeds.
     */
    public final MutableState messageState;
    /**
     * Receives the chosen ReservationKind. It is written together with dateState, and only on
     * success.
     */
    public final MutableState typeState;
    public final MutableState dateState;

    public FenbeRelDateSelection(TopCalendarCell form, FenbeRelSchedule schedule, long nowMillis, MutableState messageState, MutableState typeState, MutableState dateState) {
        this.form = form;
        this.schedule = schedule;
        this.nowMillis = nowMillis;
        this.messageState = messageState;
        this.typeState = typeState;
        this.dateState = dateState;
    }

    @Override
    public final Object invoke() {
        int advanceDays;
        FenbeRelScheduleLimits limits;
        Integer maxAdvanceDays;
        FenbeRelActive activeJob;
        ReservationKind mode;
        String key = this.form.getKey();
        // An empty key means the cell holds no date, so the method returns without touching any
        // state.
        if (key.length() == 0) {
            return Unit.INSTANCE;
        }
        List weekdays = TopScheduleUtils.weekdayLabels;
        long now = this.nowMillis;
        String today = TopScheduleUtils.formatDate(now);
        Object result;
        // Keys are compared as strings. Ordering is correct only while the cell key and
        // formatDate's output share one format in which string order matches date order. For
        // example, a key one day before today sorts lower and gets the past-date message.
        if (key.length() == 0 || key.compareTo(today) < 0) {
            result = new ToastMessage("不能选过去的日期");
        } else {
            FenbeRelSchedule schedule = this.schedule;
            String lastAllowed = TopScheduleUtils.computeLastStartDate(schedule, today);
            // computeLastStartDate gives the latest permitted day. A key after it is rejected,
            // while a key equal to it still passes.
            if (key.compareTo(lastAllowed) > 0) {
                // The number in the message comes from the schedule's maxAdvanceDays. It falls
                // back to 60 when the schedule, its limits or that value is null. The cutoff
                // itself was already decided by computeLastStartDate, not by this number.
                if (schedule != null && (limits = schedule.getLimits()) != null && (maxAdvanceDays = limits.getMaxAdvanceDays()) != null) {
                    advanceDays = maxAdvanceDays;
                } else {
                    advanceDays = 60;
                }
                String message = "最多提前 " + advanceDays + " 天预约";
                result = new ToastMessage(message);
            } else {
                // A schedule with a parsable chain start takes the branch below. Otherwise the
                // bottom else branch runs the same today, active-window and reservation checks
                // without the chain case.
                Long chainStart = TopScheduleUtils.parseMillis(schedule != null ? schedule.getChainStartAt() : null);
                if (chainStart != null) {
                    String chainKey = TopScheduleUtils.formatDate(chainStart);
                    // CHAIN is chosen only when the key is the chain start's own day and that
                    // start still lies after now. Once the start has passed, the same day falls
                    // through to the normal checks. CHAIN and NOW carry an empty date key; only
                    // DATE carries the key.
                    if (chainKey.equals(key) && chainStart > now) {
                        mode = ReservationKind.CHAIN;
                        result = new DatePick(mode, "");
                    } else {
                        Long activeStart = TopScheduleUtils.parseMillis(schedule != null && (activeJob = schedule.getActive()) != null ? activeJob.getStartAt() : null);
                        Long activeEnd = TopScheduleUtils.parseMillis(schedule != null && (activeJob = schedule.getActive()) != null ? activeJob.getEndAt() : null);
                        if (key.equals(today)) {
                            // Today is blocked only while the active window's end is after now. A
                            // window that already ended, or has no parsable end, lets today be
                            // chosen as NOW.
                            if (activeEnd != null && activeEnd > now) {
                                result = new ToastMessage("今天已在置顶中");
                            } else {
                                mode = ReservationKind.NOW;
                                result = new DatePick(mode, "");
                            }
                        } else {
                            // Windows are half-open [start, end). For example, with an active
                            // start of 1000 and an end of 2000, a dateMillis of 1000 is covered
                            // but 2000 is not.
                            long dateMillis = TopScheduleUtils.parseDateMillis(key);
                            if (activeStart != null && activeEnd != null && activeStart <= dateMillis && activeEnd > dateMillis) {
                                result = new ToastMessage("这天已在置顶中");
                            } else {
                                List<FenbeRelReservation> reservations = schedule != null ? schedule.getReservations() : null;
                                Iterable $this$any = (Iterable) (reservations == null ? CollectionsKt.emptyList() : reservations);
                                boolean overlapping = false;
                                // An empty list skips the loop. The first reservation whose parsed
                                // window covers dateMillis stops the search. A reservation with an
                                // unparsable start or end never counts as overlapping.
                                if (!($this$any instanceof Collection) || !((Collection) $this$any).isEmpty()) {
                                    for (Object element : $this$any) {
                                        FenbeRelReservation reservation = (FenbeRelReservation) element;
                                        List labels = TopScheduleUtils.weekdayLabels;
                                        Long start = TopScheduleUtils.parseMillis(reservation.getStartAt());
                                        Long end = TopScheduleUtils.parseMillis(reservation.getEndAt());
                                        if (start != null && end != null && start <= dateMillis && end > dateMillis) {
                                            overlapping = true;
                                            break;
                                        }
                                    }
                                }
                                if (overlapping) {
                                    result = new ToastMessage("这天已预约置顶");
                                } else {
                                    mode = ReservationKind.DATE;
                                    // Only this outcome passes the key on to dateState, so later
                                    // code can tell a specific-day choice from NOW or CHAIN by a
                                    // non-empty key.
                                    result = new DatePick(mode, key);
                                }
                            }
                        }
                    }
                } else {
                    // Same rules as the fallback inside the chain branch. Today is NOW unless the
                    // active window is still running; any other day is DATE unless the active
                    // window or a reservation covers it.
                    Long activeStart2 = TopScheduleUtils.parseMillis(schedule != null && (activeJob = schedule.getActive()) != null ? activeJob.getStartAt() : null);
                    Long activeEnd2 = TopScheduleUtils.parseMillis(schedule != null && (activeJob = schedule.getActive()) != null ? activeJob.getEndAt() : null);
                    if (key.equals(today)) {
                        if (activeEnd2 != null && activeEnd2 > now) {
                            result = new ToastMessage("今天已在置顶中");
                        } else {
                            mode = ReservationKind.NOW;
                            result = new DatePick(mode, "");
                        }
                    } else {
                        long dateMillis2 = TopScheduleUtils.parseDateMillis(key);
                        if (activeStart2 != null && activeEnd2 != null && activeStart2 <= dateMillis2 && activeEnd2 > dateMillis2) {
                            result = new ToastMessage("这天已在置顶中");
                        } else {
                            List<FenbeRelReservation> reservations2 = schedule != null ? schedule.getReservations() : null;
                            Iterable $this$any2 = (Iterable) (reservations2 == null ? CollectionsKt.emptyList() : reservations2);
                            boolean overlapping2 = false;
                            if (!($this$any2 instanceof Collection) || !((Collection) $this$any2).isEmpty()) {
                                for (Object element2 : $this$any2) {
                                    FenbeRelReservation reservation2 = (FenbeRelReservation) element2;
                                    List labels2 = TopScheduleUtils.weekdayLabels;
                                    Long start2 = TopScheduleUtils.parseMillis(reservation2.getStartAt());
                                    Long end2 = TopScheduleUtils.parseMillis(reservation2.getEndAt());
                                    if (start2 != null && end2 != null && start2 <= dateMillis2 && end2 > dateMillis2) {
                                        overlapping2 = true;
                                        break;
                                    }
                                }
                            }
                            if (overlapping2) {
                                result = new ToastMessage("这天已预约置顶");
                            } else {
                                mode = ReservationKind.DATE;
                                result = new DatePick(mode, key);
                            }
                        }
                    }
                }
            }
        }
        // typeState is written before dateState, and the message state keeps its previous value.
        if (result instanceof DatePick) {
            DatePick pick = (DatePick) result;
            mode = pick.mode;
            this.typeState.setValue(mode);
            String dateKey = pick.dateKey;
            this.dateState.setValue(dateKey);
        } else {
            if (!(result instanceof ToastMessage)) {
                throw new NoWhenBranchMatchedException();
            }
            ToastMessage toast = (ToastMessage) result;
            this.messageState.setValue(toast.message);
        }
        return Unit.INSTANCE;
    }
}
