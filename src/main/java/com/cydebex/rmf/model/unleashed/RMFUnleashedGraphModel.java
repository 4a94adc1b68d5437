package com.cydebex.rmf.model.unleashed;

/**
 * One point of a traffic graph: x is the time, y the bytes at that time.
 */
public class RMFUnleashedGraphModel {

    private long x;
    private long y;

    public RMFUnleashedGraphModel(long x, long y) {
        this.x = x;
        this.y = y;
    }

    public long getX() {
        return x;
    }

    public long getY() {
        return y;
    }
}
