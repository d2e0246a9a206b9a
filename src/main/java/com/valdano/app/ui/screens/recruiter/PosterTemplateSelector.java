/*
 * One-argument callback that takes a template index, makes it the selected template and, when a
 * company is loaded, starts regenerating that company's poster with the chosen template. It reads
 * the template list, the company and the version from the shared states. Before launching the
 * coroutine it writes the new selection, clears the poster and raises the version, then hands the
 * coroutine the remaining states and both text values.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.Company;

import java.util.Collection;
import java.util.List;

public final class PosterTemplateSelector implements kotlin.jvm.functions.Function1 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState companyState;
    public final MutableState posterState;
    /**
     * Counter raised on each regeneration. The coroutine receives both the new number and this
     * state itself.
     */
    public final MutableIntState posterVersion;
    public final String titleText;
    public final String subtitleText;
    public final MutableState posterUrlState;
    public final MutableIntState renderCount;
    public final MutableState previewState;
    public final MutableState loadingState;
    public final MutableIntState selectedIndex;
    public final MutableState templatesState;

    public PosterTemplateSelector(MutableIntState selectedIndex, MutableState templatesState,
                                  kotlinx.coroutines.CoroutineScope coroutineScope, MutableState companyState, MutableState posterState,
                                  MutableIntState posterVersion, String titleText, String subtitleText, MutableState posterUrlState,
                                  MutableIntState renderCount, MutableState previewState, MutableState loadingState) {
        this.selectedIndex = selectedIndex;
        this.templatesState = templatesState;
        this.scope = coroutineScope;
        this.companyState = companyState;
        this.posterState = posterState;
        this.posterVersion = posterVersion;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.posterUrlState = posterUrlState;
        this.renderCount = renderCount;
        this.previewState = previewState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke(Object index) {
        // The argument must be an Integer; anything else throws ClassCastException before any
        // state is touched.
        int intValue = ((Integer) index).intValue();
        MutableIntState selected = this.selectedIndex;
        // Tapping the current index does nothing. The index must also pass kotlin.collections.CollectionsKt.getIndices(...).contains before
        // it is used with get on the templates list.
        if (intValue != selected.getIntValue()
                && kotlin.collections.CollectionsKt.getIndices((Collection) (List) this.templatesState.getValue()).contains(intValue)) {
            // Worked case: with three templates and index 1 selected, a call with 2 selects 2 and
            // continues, while a call with 1 or 5 returns Unit without changing anything.
            selected.setIntValue(intValue);
            CompanyPosterTemplate companyPosterTemplate = (CompanyPosterTemplate) ((List) this.templatesState.getValue()).get(intValue);
            // The selection is already updated at this point, so with no company loaded the new
            // index stays selected but no poster is regenerated.
            Company company = (Company) this.companyState.getValue();
            if (company != null) {
                MutableState poster = this.posterState;
                // The old poster is cleared and the version raised before the launch, so the
                // coroutine gets the raised number: for example, 4 becomes 5 and 5 is passed.
                poster.setValue(null);
                MutableIntState version = this.posterVersion;
                version.setIntValue(version.getIntValue() + 1);
                JobManageScreenKt$JobManageScreen$regenerateCompanyPoster$1 regeneratePoster =
                        new JobManageScreenKt$JobManageScreen$regenerateCompanyPoster$1(
                                version.getIntValue(), company, companyPosterTemplate, this.titleText, this.subtitleText,
                                this.posterUrlState, this.renderCount, this.previewState, this.loadingState,
                                this.posterVersion, poster, null
                        );
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, regeneratePoster);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
