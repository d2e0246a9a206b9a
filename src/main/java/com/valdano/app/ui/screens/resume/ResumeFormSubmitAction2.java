/*
 * Submit handler shared by three forms; which constructor built it decides the kind. Kinds 0 and 1
 * validate an education entry read from text states and pass a new EducationItem to a callback.
 * Kind 2 validates an attachment file name and launches the update coroutine. The generic fields
 * hold different things per kind, so read each one through the constructor that set it. Validation
 * failures are reported by writing a message into a state; nothing is thrown.
 */
package com.valdano.app.ui.screens.resume;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.valdano.app.data.model.EducationItem;
import com.valdano.app.data.model.ResumeAttachmentItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ResumeFormSubmitAction2 implements Function0 {
    public final int kind;
    /**
     * An EducationItem or null for kinds 0 and 1; the extension string for kind 2.
     */
    public final Object item;
    /**
     * A Function1 that receives the built item for kinds 0 and 1; the CoroutineScope for kind 2.
     */
    public final Object onSubmit;
    public final MutableState schoolState;
    public final MutableState majorState;
    public final MutableState startDateState;
    public final Object extraState;
    public final MutableState errorState;
    public final MutableState descriptionState;

    /**
     * Builds kind 2. The first state supplies the file name text and arg_isLoading receives the
     * validation messages. arg_errorMessage must hold the Integer passed on as fileSize, and str
     * is the extension appended to the name.
     */
    public ResumeFormSubmitAction2(MutableState arg_validationError, String str, CoroutineScope scope, ResumeAttachmentItem arg_success, MutableState arg_isLoading, MutableState arg_errorMessage, MutableState arg_message, MutableState arg_onSuccess) {
        this.kind = 2;
        this.item = str;
        this.onSubmit = scope;
        schoolState = arg_validationError;
        majorState = arg_isLoading;
        startDateState = arg_errorMessage;
        extraState = arg_success;
        this.errorState = arg_message;
        descriptionState = arg_onSuccess;
    }

    /**
     * Builds kind 0. arg_degree supplies the start date and arg_startDate receives the error
     * message. arg_timeSeparator is the description and arg_endTime the optional last field.
     */
    public ResumeFormSubmitAction2(EducationItem educationItem, Function1 arg_item, MutableState arg_schoolName, MutableState arg_major, MutableState arg_degree, MutableState arg_startDate, MutableState arg_timeSeparator, MutableState arg_endTime) {
        this.kind = 0;
        this.item = educationItem;
        this.onSubmit = arg_item;
        schoolState = arg_schoolName;
        majorState = arg_major;
        startDateState = arg_degree;
        errorState = arg_startDate;
        this.descriptionState = arg_timeSeparator;
        extraState = arg_endTime;
    }

    /**
     * Builds kind 1 with the same slots as kind 0: the callback first, then the school, major and
     * start-date texts, the error state, the description and the optional last field.
     */
    public ResumeFormSubmitAction2(Function1 arg_onDelete, EducationItem arg_item, MutableState arg_positionTitle, MutableState arg_company, MutableState arg_startDate, MutableState arg_timeSeparator, MutableState arg_endTime, MutableState arg_description) {
        this.kind = 1;
        this.onSubmit = arg_onDelete;
        this.item = arg_item;
        schoolState = arg_positionTitle;
        majorState = arg_company;
        startDateState = arg_startDate;
        errorState = arg_timeSeparator;
        this.descriptionState = arg_endTime;
        extraState = arg_description;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState error = this.errorState;
        State description = this.descriptionState;
        // Id used when no existing item was captured, so a new entry goes out with id 0.
        int defaultId = 0;
        State major = this.majorState;
        Unit unit = Unit.INSTANCE;
        Object callback = this.onSubmit;
        Object extra = this.extraState;
        Object itemValue = this.item;
        State startDate = this.startDateState;
        State school = this.schoolState;
        MutableState messageState;
        switch (this.kind) {
            case 0:
                // Education editor: lists every missing required field.
                ArrayList missing = new ArrayList();
                int i = ResumeEditScreenKt.classInitMarker;
                if (StringsKt.isBlank((String) school.getValue())) {
                    missing.add("学校");
                }
                if (StringsKt.isBlank((String) major.getValue())) {
                    missing.add("专业");
                }
                if (StringsKt.isBlank((String) startDate.getValue())) {
                    missing.add("开始日期");
                }
                if (!missing.isEmpty()) {
                    // Example: with school and start date blank, the message becomes 请填写：学校、开始日期.
                    // The limit of -1 means every missing name is joined and none is cut off.
                    error.setValue("请填写：" + kotlin.collections.CollectionsKt.joinToString(missing, "、", "", "", -1, "...", null));
                } else {
                    // The error is cleared before the callback runs, so a successful save leaves
                    // no old message behind.
                    error.setValue(null);
                    EducationItem educationItem = (EducationItem) itemValue;
                    int id = educationItem != null ? educationItem.getId() : defaultId;
                    String schoolText = StringsKt.trim((String) school.getValue()).toString();
                    // The required fields are already non-blank, so only the optional last field
                    // can become null. The description is passed on untrimmed.
                    String schoolName = schoolText.length() == 0 ? null : schoolText;
                    String majorText = StringsKt.trim((String) major.getValue()).toString();
                    String majorName = majorText.length() == 0 ? null : majorText;
                    String descriptionValue = (String) description.getValue();
                    String startDateText = StringsKt.trim((String) startDate.getValue()).toString();
                    String startDateValue = startDateText.length() == 0 ? null : startDateText;
                    String extraText = StringsKt.trim((String) ((MutableState) extra).getValue()).toString();
                    if (extraText.length() == 0) {
                        extraText = null;
                    }
                    EducationItem result = new EducationItem(id, schoolName, majorName, descriptionValue, startDateValue, extraText);
                    ((Function1) callback).invoke(result);
                }
                return unit;
            case 1:
                // Inline education editor: school, major and start date are required.
                int i2 = ResumeEditScreenKt.classInitMarker;
                // All three texts must be non-blank. The message is one fixed sentence rather than
                // a list, and a successful save does not clear an earlier message.
                if (!StringsKt.isBlank((String) school.getValue()) && !StringsKt.isBlank((String) major.getValue()) && !StringsKt.isBlank((String) startDate.getValue())) {
                    EducationItem educationItem2 = (EducationItem) itemValue;
                    int id2 = educationItem2 != null ? educationItem2.getId() : defaultId;
                    EducationItem plusEducation = new EducationItem(id2,
                            StringsKt.trim((String) school.getValue()).toString(), StringsKt.trim((String) major.getValue()).toString(), (String) description.getValue(),
                            StringsKt.trim((String) startDate.getValue()).toString(),
                            StringsKt.trim((String) ((MutableState) extra).getValue()).toString().length() == 0 ? null : StringsKt.trim((String) ((MutableState) extra).getValue()).toString());
                    ((Function1) callback).invoke(plusEducation);
                } else {
                    error.setValue("请填写学校、专业和开始日期");
                }
                return unit;
            default:
                // Attachment rename: validates the new file name, then starts the update.
                String fileName = StringsKt.trim((String) school.getValue()).toString();
                // A name of only spaces trims to empty and is rejected before anything else is
                // checked.
                if (fileName.length() == 0) {
                    messageState = this.majorState;
                    messageState.setValue("文件名不能为空");
                    return unit;
                }
                Integer num = (Integer) startDate.getValue();
                // Without the Integer the handler returns silently: it writes no message and
                // starts no coroutine.
                if (num == null) {
                    return unit;
                }
                int fileSize = num.intValue();

                String s = (String) itemValue;
                // The extension is added after trimming: base report with extension pdf becomes
                // report.pdf. An empty extension leaves the name bare.
                if (s.length() > 0) {
                    fileName = fileName + "." + s;
                }

                // The 200-character limit counts the dot and the extension too, so a 196-character
                // base with pdf (200) passes and a 197-character base (201) is refused.
                if (fileName.length() > 200) {
                    this.majorState.setValue("文件名过长");
                    return unit;
                }

                MutableState errorStateRef = this.errorState;
                messageState = this.majorState;
                MutableState mutableState = this.descriptionState;
                ResumeAttachmentItem resumeAttachmentItem = (ResumeAttachmentItem) extra;
                // The coroutine receives the integer, the attachment, the final name and three
                // states. This invoke returns without waiting for it.
                ResumeAttachmentsScreenKt$ResumeAttachmentsScreen$19$2$1$1$1 uploadAttachmentSuspend = new ResumeAttachmentsScreenKt$ResumeAttachmentsScreen$19$2$1$1$1(fileSize, resumeAttachmentItem, fileName, errorStateRef, messageState, mutableState, null);
                kotlinx.coroutines.BuildersKt.launch((CoroutineScope) callback, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, uploadAttachmentSuspend);
                return unit;
        }
    }
}
