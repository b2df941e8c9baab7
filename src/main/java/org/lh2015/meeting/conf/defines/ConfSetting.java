/*
 * Declares an empty class with no fields, methods or native bindings.
 */
package org.lh2015.meeting.conf.defines;

public class ConfSetting {
}
