/*
 * Plain holder of one allowed-play window as three strings; the class itself checks none of them.
 */
package com.zeus.indulgence.impl.limit;

/**
 * A window in which minors may play: type "dayrange" (days "yyyyMMdd-yyyyMMdd") or "weekdays"
 * (days = the digits of the week days, Monday = 1), time "HH:mm-HH:mm" or empty for the whole day.
 */
class TimeRule {

    private String type;
    /**
     * For "weekdays", "67" means Saturday and Sunday, and "12345" means Monday to Friday.
     */
    private String days;
    /**
     * For example "20:00-21:00"; empty means any time on the listed days.
     */
    private String time;

    void setType(String type) {
        this.type = type;
    }

    String getType() {
        return type;
    }

    void setDays(String days) {
        this.days = days;
    }

    String getDays() {
        return days;
    }

    void setTime(String time) {
        this.time = time;
    }

    String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "TimeRule{" +
                "type='" + type + '\'' +
                ", days='" + days + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
