/*
 * Analytics event names.
 */
package com.pridelor.libbase.event;

/**
 * Holds compile-time constants, which Java inlines into callers, so a changed value needs those
 * callers rebuilt.
 */
public class EventStrings {

    public static class LoginEvent {
        public static final String FEEDBACK = "lgn_feedback";
        public static final String PRIVACY = "lgn_privacy";
        public static final String SERVICE = "lgn_service";
    }
}
