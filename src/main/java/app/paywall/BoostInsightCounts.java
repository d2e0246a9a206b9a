/*
 * Immutable value holder for six integer counts over a window of days. equals, hashCode and
 * toString are value-based and cover every field.
 */
package app.paywall;

public final class BoostInsightCounts {
    public final int windowDays;
    public final int views;
    public final int peerAvgViews;
    public final int paidPoolSize;
    public final int applies;
    public final int callClicks;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BoostInsightCounts)) {
            return false;
        }
        BoostInsightCounts boostInsightCounts = (BoostInsightCounts) other;
        // Two instances are equal only when all six ints match, so equals agrees with hashCode.
        return this.windowDays == boostInsightCounts.windowDays && this.views == boostInsightCounts.views && this.peerAvgViews == boostInsightCounts.peerAvgViews && this.paidPoolSize == boostInsightCounts.paidPoolSize && this.applies == boostInsightCounts.applies && this.callClicks == boostInsightCounts.callClicks;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order as h = 31 * h + field, wrapping silently on int
        // overflow. For example, windowDays 1 with every other field 0 gives 31^5 = 28629151,
        // while all zeros gives 0.
        int hash = Integer.hashCode(this.windowDays) * 31;
        hash = (Integer.hashCode(this.views) + hash) * 31;
        hash = (Integer.hashCode(this.peerAvgViews) + hash) * 31;
        hash = (Integer.hashCode(this.paidPoolSize) + hash) * 31;
        hash = (Integer.hashCode(this.applies) + hash) * 31;
        return Integer.hashCode(this.callClicks) + hash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("BoostInsightCounts(windowDays=").append(this.windowDays)
                .append(", views=").append(this.views).append(", peerAvgViews=").append(this.peerAvgViews)
                .append(", paidPoolSize=").append(this.paidPoolSize).append(", applies=").append(this.applies)
                .append(", callClicks=").append(this.callClicks).append(")").toString();
    }

    /**
     * There are no range checks: negative or zero counts are stored as given.
     */
    public BoostInsightCounts(int windowDays, int views, int peerAvgViews, int paidPoolSize, int applies, int callClicks) {
        this.windowDays = windowDays;
        this.views = views;
        this.peerAvgViews = peerAvgViews;
        this.paidPoolSize = paidPoolSize;
        this.applies = applies;
        this.callClicks = callClicks;
    }
}
