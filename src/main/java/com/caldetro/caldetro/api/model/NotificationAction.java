/*
 * Pairs a numeric notification code with a content string. The NotificationCode enum lets callers
 * switch on names instead of integers, and getCodeWithInt is the bridge: it takes the int from
 * getCode and returns the matching constant, or UNKNOWN.
 */
package com.caldetro.caldetro.api.model;

/**
 * What a notification is about (its code) and the data the target screen needs (content, JSON such
 * as {"appointmentId":12}).
 */
public class NotificationAction {

    /**
     * The raw number as received; it is 0 by default, which getCodeWithInt maps to UNKNOWN.
     */
    private int code;

    private String content;

    public NotificationAction() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The notification codes the app knows: drip campaign codes (one digit or 28x), student
     * notifications (2xx) and tutor notifications (3xx).
     */
    public enum NotificationCode {
        /**
         * Returned for any code that has no constant, and it also matches the value 0 itself.
         */
        UNKNOWN(0),
        REDEEM_PROMO(2),
        TALK_TO_SUPPORT(6),
        FIND_TUTOR(281),
        SUPPORT_FOLLOW_UP(284),
        TUTOR_PROMO(285),
        CONTINUE_BOOKING(286),
        REBOOK(200),
        SESSION_CANCELLED(201),
        SESSION_EDITED(202),
        SESSION_REMINDER(203),
        SESSION_STARTING(204),
        ADD_COURSE(208),
        REQUEST_COURSE(212),
        SESSION_DETAILS(214),
        BEST_COURSES(219),
        RECOMMENDED_TUTOR(220),
        BOOK_NOW(221),
        GROUP_SESSION_JOINED(230),
        GROUP_SESSION_LEFT(231),
        RATE_SESSION(240),
        REPORT_READY(241),
        LOW_CREDITS(250),
        PACKAGE_DETAILS(251),
        PACKAGE_REPORT(252),
        CHOOSE_PACKAGE(253),
        FREE_HOUR(260),
        SAVINGS(261),
        PROMO_CODE(262),
        NEW_BOOKING(300),
        TUTOR_SESSION_CANCELLED(301),
        TUTOR_SESSION_EDITED(302),
        TUTOR_SESSION_REMINDER(303),
        DISCOUNTED_SESSION(304),
        NEW_REVIEW(305),
        UPDATE_AVAILABILITY(306),
        STUDENT_REBOOKED(307),
        CERTIFIED(310),
        STUDENT_MESSAGE(311),
        STUDENT_ADDED(320),
        STUDENT_LEFT(321),
        URGENT_BOOKING(322),
        GROUP_STUDENT_ADDED(330),
        GROUP_STUDENT_LEFT(331),
        FILL_REPORT(340),
        PACKAGE_LOW_HOURS(350),
        PACKAGE_BOUGHT(351);

        private final int code;

        NotificationCode(int code) {
            this.code = code;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals the
         * argument, so 201 gives SESSION_CANCELLED and 999 gives UNKNOWN. No two constants share a
         * code, so the first match is the only one. values() builds a new array on each call, and
         * the scan is linear.
         */
        public static NotificationCode getCodeWithInt(int code) {
            for (NotificationCode value : values()) {
                if (value.code == code) {
                    return value;
                }
            }
            return UNKNOWN;
        }
    }
}
