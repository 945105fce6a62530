/*
 * Plain holder for two long counters and an int time value, with getters, setters and a toString.
 */
package com.evvifen.skw.stall.bean;

public class SonBean {

    private long blttotal;
    private long bltcnt;
    private int time;

    public long getBlttotal() {
        return blttotal;
    }

    /**
     * The setters take int and widen it into the long fields, so a value beyond int range cannot
     * be set through them.
     */
    public void setBlttotal(int blttotal) {
        this.blttotal = blttotal;
    }

    public long getBltcnt() {
        return bltcnt;
    }

    public void setBltcnt(int bltcnt) {
        this.bltcnt = bltcnt;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "SonBean [blttotal=" + blttotal + ", bltcnt=" + bltcnt
                + ", time=" + time + "]";
    }

}
