/*
 * Mutable pair of long values, begin and end. The constructor sets both and they can then change
 * independently; nothing keeps begin at or below end.
 */
package com.pridelor.libbase.videoedit.bean;

public class TimeRangeBean{
    private long begin;
    private long end;

    public TimeRangeBean(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

    public long getBegin() {
        return begin;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getEnd() {
        return end;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }
}
