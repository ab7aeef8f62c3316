/*
 * Contract for enums that expose an integer code and a display name.
 */
package net.td.ap.enums;

public interface BaseEnum {
    public int getValue();

    public String getNameValue();
}
