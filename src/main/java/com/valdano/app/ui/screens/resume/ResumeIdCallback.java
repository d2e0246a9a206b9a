/*
 * Click callback that passes the captured resume's id to onResult. Both kinds take the same path,
 * so kind changes nothing that can be observed.
 */
package com.valdano.app.ui.screens.resume;

import com.valdano.app.data.model.Resume;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResumeIdCallback implements Function0 {
    public final int kind;
    public final Function1 $onResult;
    public final Resume $resume;

    public ResumeIdCallback(Function1 onResult, Resume arg_resume, int i) {
        kind = i;
        $onResult = onResult;
        $resume = arg_resume;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                Unit unit = Unit.INSTANCE;
                // getId gives a boxed Integer, and a null id is passed to onResult unchanged.
                Integer id = $resume.getId();
                $onResult.invoke(id);
                return unit;
            default:
                Unit unit2 = Unit.INSTANCE;
                Integer id2 = $resume.getId();
                $onResult.invoke(id2);
                return unit2;
        }
    }
}
