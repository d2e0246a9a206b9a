/*
 * One no-argument action whose kind selects among four resume-editing steps. first and second hold
 * kind-specific objects, and multiple is a kind-specific flag. Kind 0 opens an image picker, kind
 * 1 hands a copy of a list to a callback, kind 2 toggles a label id in a list state, and any other
 * kind either posts a message or opens a document picker.
 */
package app.ui.compose;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.ui.shapes.AppShapes;

import com.valdano.app.data.model.CandidateLabelDictItem;
import com.valdano.app.ui.screens.resume.ResumeEditScreenKt;

import java.util.Collection;
import java.util.List;

public final class ResumeAttachmentAction implements kotlin.jvm.functions.Function0 {
    public final Object first;
    public final int kind;
    public final boolean multiple;
    public final Object second;

    /**
     * This constructor takes kind explicitly. The second constructor always produces kind 1, with
     * the list in first and the callback in second.
     */
    public ResumeAttachmentAction(int i, Object obj, boolean z, Object obj2) {
        this.kind = i;
        this.multiple = z;
        this.first = obj;
        this.second = obj2;
    }

    public ResumeAttachmentAction(SnapshotStateList snapshotStateList, boolean z, kotlin.jvm.functions.Function1 valueCallback2) {
        this.kind = 1;
        this.first = snapshotStateList;
        this.multiple = z;
        this.second = valueCallback2;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        Object obj = this.first;
        Object obj2 = this.second;
        boolean z = this.multiple;
        switch (this.kind) {
            case 0:
                // Kind 0: multiple decides which of the two androidx.activity.result.ActivityResultLauncher objects receives the image type
                // filter.
                if (z) {
                    ((androidx.activity.result.ActivityResultLauncher) obj).launch("image/*");
                    break;
                } else {
                    ((androidx.activity.result.ActivityResultLauncher) obj2).launch("image/*");
                    break;
                }
            case 1:
                SnapshotStateList snapshotStateList = (SnapshotStateList) obj;
                // The callback runs only when the list has items and the flag is false; an empty
                // list or a true flag does nothing. toList hands over a plain copy, so later edits
                // to the snapshot list do not change what the callback received.
                if (!snapshotStateList.isEmpty() && !z) {
                    List list = snapshotStateList.toList();
                    ((kotlin.jvm.functions.Function1) obj2).invoke(list);
                    break;
                }
                break;
            case 2:
                CandidateLabelDictItem candidateLabelDictItem = (CandidateLabelDictItem) obj;
                MutableState mutableState = (MutableState) obj2;
                // A new list is assigned each time instead of being edited in place, so the state
                // sees a changed value. Example: [3, 5] with id 5 and the flag true becomes [3],
                // and [3] with id 5 and the flag false becomes [3, 5]. plus appends without
                // checking for an existing copy.
                if (z) {
                    RoundedCornerShape shape = AppShapes.rounded;
                    mutableState.setValue(kotlin.collections.CollectionsKt.minus((Iterable) (List) mutableState.getValue(), candidateLabelDictItem.getId()));
                    break;
                } else {
                    RoundedCornerShape shape2 = AppShapes.rounded;
                    mutableState.setValue(kotlin.collections.CollectionsKt.plus((Collection) (List) mutableState.getValue(), candidateLabelDictItem.getId()));
                    break;
                }
            default:
                // When the flag is true, nothing is launched and a fixed message is written to the
                // state held in second.
                if (z) {
                    int i = ResumeEditScreenKt.DEFAULT_INDEX;
                    ((MutableState) obj2).setValue("请先保存简历后再上传附件");
                    break;
                } else {
                    // The picker is limited to PDF, legacy Word and modern Word document types.
                    String[] mimeTypes = {"application/pdf", "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
                    ((androidx.activity.result.ActivityResultLauncher) obj).launch(mimeTypes);
                    break;
                }
        }
        return unitValue;
    }
}
