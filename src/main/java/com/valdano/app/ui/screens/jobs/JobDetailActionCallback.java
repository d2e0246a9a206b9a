/*
 * Runs one of five job-detail button actions from three untyped captured values, chosen by
 * variant. The actions are saving a generated poster, opening a resume at its visibility setting,
 * running a callback pair on a Job, copying text to the clipboard, or submitting trimmed input.
 * The meaning and type of first, second and third differ per variant, so each constructor call
 * must match the casts in invoke or a ClassCastException follows.
 */
package com.valdano.app.ui.screens.jobs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;

import com.valdano.app.data.model.Job;
import com.valdano.app.util.AppLogger;

import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class JobDetailActionCallback implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public JobDetailActionCallback(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                int defaultIndex = JobDetailScreenKt.DEFAULT_INDEX;
                JobDetailUiState jobDetailUiState = (JobDetailUiState) this.first;
                Bitmap bitmap = jobDetailUiState.getPosterBitmap();
                // With no bitmap yet, nothing is saved; the toast text depends on
                // isPosterGenerating, so a still-running generation and a finished one without a
                // bitmap get different messages.
                if (bitmap == null) {
                    jobDetailUiState.setToast(jobDetailUiState.isPosterGenerating() ? "\u6d77\u62a5\u8fd8\u5728\u751f\u6210\u4e2d" : "\u6d77\u62a5\u751f\u6210\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                } else {
                    Context context = (Context) this.second;
                    // When canSaveDirectly is true for the context, the save coroutine starts at
                    // once in the captured scope, without setting posterSaving or checking
                    // permissions.
                    if (AppLogger.canSaveDirectly(context)) {
                        kotlinx.coroutines.BuildersKt.launch((CoroutineScope) this.third, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobDetailScreenKt$JobDetailScreen$13$3$1$1(jobDetailUiState, context, bitmap, null));
                    } else if (Build.VERSION.SDK_INT <= 28 && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        jobDetailUiState.setShowStorageNotice(true);
                    } else {
                        // The flag is set to true on the calling thread before the launch, and the
                        // coroutine is given the same state object.
                        jobDetailUiState.setPosterSaving(true);
                        kotlinx.coroutines.BuildersKt.launch((CoroutineScope) this.third, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobDetailScreenKt$JobDetailScreen$13$3$1$2(context, bitmap, jobDetailUiState, null));
                    }
                }
                return Unit.INSTANCE;
            case 1:
                PendingPublicResumePrompt pendingPublicResumePrompt = (PendingPublicResumePrompt) this.second;
                int defaultIndex2 = JobDetailScreenKt.DEFAULT_INDEX;
                ((JobDetailUiState) this.first).setPublicResumePrompt(null);
                // The prompt is cleared first; the pending focus pair then records the resume id
                // with the "visibility" key before the navigation callback gets the same id.
                com.valdano.app.ui.screens.resume.ResumeEditFocusTargetKt.pendingFocus = new Pair(pendingPublicResumePrompt.getResumeId(), "visibility");
                ((Function1) this.third).invoke(pendingPublicResumePrompt.getResumeId());
                return Unit.INSTANCE;
            case 2:
                // Variant 2 runs the first function before handing the Job to the second.
                int defaultIndex3 = JobDetailScreenKt.DEFAULT_INDEX;
                ((Function0) this.first).invoke();
                ((Function1) this.second).invoke((Job) this.third);
                return Unit.INSTANCE;
            case 3:
                int defaultIndex4 = JobDetailScreenKt.DEFAULT_INDEX;
                ((Function0) this.first).invoke();
                // Variant 3 likewise runs first before copying; second must be a Context and third
                // the text.
                String text = (String) this.third;
                AppLogger.copyToClipboard((Context) this.second, text, "文案已复制");
                return Unit.INSTANCE;
            default:
                String reasonCompany = JobDismissKt.JOB_DISMISS_REASON_COMPANY;
                // The state text goes through StringsKt.trim. An empty result sets the third state to true
                // instead of calling first. Otherwise first gets the processed text, computed
                // again from the state's value at that moment.
                if (StringsKt.trim((String) ((MutableState) this.second).getValue()).toString().length() == 0) {
                    ((MutableState) this.third).setValue(Boolean.TRUE);
                } else {
                    ((Function1) this.first).invoke(StringsKt.trim((String) ((MutableState) this.second).getValue()).toString());
                }
                return Unit.INSTANCE;
        }
    }
}
