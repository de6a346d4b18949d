/*
 * Plain holder of one age bracket's payment limits, filled and read by IndulgenceManager; toString
 * prints all four fields for logging.
 */
package com.zeus.indulgence.impl.limit;

/**
 * Pay limits (yuan) for an inclusive age range. The bounds stay -1, which no age matches, until
 * they are set.
 */
class AgePayRule {

    /**
     * For example, a rule for ages 8 to 15 has minAge 8 and maxAge 15, and both of those ages
     * match.
     */
    private int minAge = -1;
    private int maxAge = -1;
    /**
     * Limit for a single payment; stays 0 until set.
     */
    private int everyTime;
    /**
     * Limit for one month's total; stays 0 until set.
     */
    private int everyMonth;

    void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    int getMinAge() {
        return minAge;
    }

    void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    int getMaxAge() {
        return maxAge;
    }

    void setEveryTime(int everyTime) {
        this.everyTime = everyTime;
    }

    int getEveryTime() {
        return everyTime;
    }

    void setEveryMonth(int everyMonth) {
        this.everyMonth = everyMonth;
    }

    int getEveryMonth() {
        return everyMonth;
    }

    @Override
    public String toString() {
        return "AgePayRule{" +
                "minAge=" + minAge +
                ", maxAge=" + maxAge +
                ", everyTime=" + everyTime +
                ", everyMonth=" + everyMonth +
                '}';
    }
}
