/*
 * Names the marriage, divorce and adoption request kinds, including their requested and forced
 * forms.
 */
package com.braritro.easymarriage.enums;

public enum RequestTypes {

    MARRY,
    DIVORCE,
    ADOPT,
    REQUESTMARRY,
    REQUESTDIVORCE,
    FORCEMARRY,
    FORCEDIVORCE

}
