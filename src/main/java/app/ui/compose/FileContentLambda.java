/*
 * Compose content lambda that renders one attachment view for a fixed file. The Composer comes in
 * as the first argument, and the second is unboxed and ignored. Kind 0 draws AttachmentPreview,
 * kind 1 AttachmentCard and any other value AttachmentRow, each given the captured changedFlags
 * unchanged.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;

import java.io.File;

public final class FileContentLambda implements kotlin.jvm.functions.Function2 {
    public final int changedFlags;
    public final File file;
    public final int kind;

    public FileContentLambda(File file, int i, int i2) {
        this.kind = i2;
        this.file = file;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        File file = this.file;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                AttachmentIntents.AttachmentPreview(file, composer, this.changedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                AttachmentIntents.AttachmentCard(file, composer, this.changedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                AttachmentIntents.AttachmentRow(file, composer, this.changedFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
