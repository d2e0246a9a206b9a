/*
 * Recomposition callback that draws one section of a resume, chosen by kind, with the captured
 * resume and change flags. Kinds 0 to 14 map to the resume preview sections, from header through
 * attachments. Kinds 15 to 27, plus the default, map to the talent detail sections in the same
 * order. A kind number therefore only has meaning together with this switch. Each invoke is a pure
 * dispatch: it changes no state and returns Unit.
 */
package com.valdano.app.ui.screens.resume;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.Resume;
import com.valdano.app.ui.screens.talents.TalentDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NavPopCallback implements Function2 {
    /**
     * The same resume object reaches whichever section is chosen; no null check is made here.
     */
    public final Resume $resume;
    /**
     * Flags pass through as captured, with the lowest bit set.
     */
    public final int $$changed;
    /**
     * Index into the switch below. Any value above 27, or any negative value, falls into the
     * default branch.
     */
    public final int kind;

    /**
     * The lowest flag bit is set once here, so every invoke reuses the same value; for example i =
     * 4 is stored as 5.
     */
    public NavPopCallback(Resume arg_resume, int i, int i2) {
        this.kind = i2;
        this.$resume = arg_resume;
        this.$$changed = i | 1;
    }

    /**
     * The second argument is cast to Integer but its value is not read. Unlike the list callbacks,
     * no updateChangedFlags step is applied to the captured flags.
     */
    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (i) {
            // Kinds 0 to 14 call ResumePreviewScreenKt, one kind per section.
            case 0:
                ResumePreviewScreenKt.HeaderSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 1:
                ResumePreviewScreenKt.BasicInfoSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 2:
                ResumePreviewScreenKt.ContactSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 3:
                ResumePreviewScreenKt.JobIntentionSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 4:
                ResumePreviewScreenKt.SelfEvaluationSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 5:
                ResumePreviewScreenKt.WorkExperienceSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 6:
                ResumePreviewScreenKt.EducationSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 7:
                ResumePreviewScreenKt.ProjectExperienceSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 8:
                ResumePreviewScreenKt.SkillsSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 9:
                ResumePreviewScreenKt.CertificatesSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 10:
                ResumePreviewScreenKt.LanguagesSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 11:
                ResumePreviewScreenKt.AwardsSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 12:
                ResumePreviewScreenKt.TrainingSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            // Internship exists only on the preview side; no talent detail kind draws it.
            case 13:
                ResumePreviewScreenKt.InternshipSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 14:
                ResumePreviewScreenKt.AttachmentsSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            // From 15 on, the talent detail variants follow the preview order with an offset of
            // 15. For example, kind 7 draws the preview project section and kind 22 the talent
            // one, up to training at 12 and 27.
            case 15:
                TalentDetailScreenKt.HeaderSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 16:
                TalentDetailScreenKt.BasicInfoSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 17:
                TalentDetailScreenKt.ContactSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 18:
                TalentDetailScreenKt.JobIntentionSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 19:
                TalentDetailScreenKt.SelfEvaluationSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 20:
                TalentDetailScreenKt.WorkExperienceSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 21:
                TalentDetailScreenKt.EducationSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 22:
                TalentDetailScreenKt.ProjectExperienceSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 23:
                TalentDetailScreenKt.SkillsSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 24:
                TalentDetailScreenKt.CertificatesSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 25:
                TalentDetailScreenKt.LanguagesSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 26:
                TalentDetailScreenKt.AwardsSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            case 27:
                TalentDetailScreenKt.TrainingSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
            // Because the talent side has no internship entry, attachments sits at the default
            // instead of at 28. Kind 28 and every out-of-range value draw it.
            default:
                TalentDetailScreenKt.AttachmentsSection(this.$resume, composer, this.$$changed);
                return Unit.INSTANCE;
        }
    }
}
