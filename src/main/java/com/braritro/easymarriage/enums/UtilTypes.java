/*
 * Delivery styles passed along with messages, as in the FANCY adoption broadcasts.
 */
package com.braritro.easymarriage.enums;

public enum UtilTypes {

    MESSAGE,
    TITLE,
    TITLEWITHSUB,
    ACTIONBAR,
    FANCY

}
