/*
 * Wraps one share card and its position as a callback. Given a ShareCardRenderer.Painter, it
 * paints the card through the ShareCardRenderer method that kind selects and returns Unit.
 */
package com.valdano.app.data.share;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ShareCardPainterAction implements Function1 {
    /**
     * Kind 0 selects paintJobCard, and any other value treats card as a CompanyCard, so card must
     * match kind or the cast in invoke throws ClassCastException.
     */
    public final int kind;
    public final Object card;
    public final int position;

    public ShareCardPainterAction(Object card, int position, int kind) {
        this.kind = kind;
        this.card = card;
        this.position = position;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        ShareCardRenderer.Painter painter = (ShareCardRenderer.Painter) o;
        switch (kind) {
            case 0:
                ShareCardRenderer.paintJobCard((ShareCardRenderer.JobCard) card, position, painter);
                return Unit.INSTANCE;
            default:
                ShareCardRenderer.paintCompanyCard((ShareCardRenderer.CompanyCard) card, position, painter);
                return Unit.INSTANCE;
        }
    }
}
