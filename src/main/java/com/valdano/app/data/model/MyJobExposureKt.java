/*
 * Formats job exposure figures for display. Each helper treats a null exposure, or a window of
 * zero or fewer days, as having no data.
 */
package com.valdano.app.data.model;

public final class MyJobExposureKt {
    public static final String exposureTip(MyJobExposure myJobExposure, int i) {
        Integer peerAvg;
        if (myJobExposure == null || myJobExposure.getWindowDays() <= 0) {
            return null;
        }
        MyJobExposureItem item = myJobExposure.item(i);
        // A tip appears only when impressions fall strictly below a known peer average. For
        // example, 40 impressions against an average of 55 over 7 days yields a tip, while 55
        // against 55 yields null.
        if (item == null || (peerAvg = item.getPeerAvg()) == null) {
            return null;
        }
        int peerAverage = peerAvg.intValue();
        if (item.getImpressions() >= peerAverage) {
            return null;
        }
        return "近" + myJobExposure.getWindowDays() + "天曝光 " + item.getImpressions() + "，低于同类平均 " + peerAverage;
    }

    public static final String exposureCount(MyJobExposure myJobExposure, int i) {
        if (myJobExposure == null || myJobExposure.getWindowDays() <= 0) {
            return "--";
        }
        MyJobExposureItem item = myJobExposure.item(i);
        // A missing item shows 0, unlike missing exposure data, which shows --.
        return String.valueOf(item != null ? item.getImpressions() : 0);
    }

    public static final String exposureLabel(MyJobExposure myJobExposure) {
        return (myJobExposure == null || myJobExposure.getWindowDays() <= 0) ? "曝光" : myJobExposure.getWindowDays() + "天曝光";
    }
}
