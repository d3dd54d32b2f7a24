/*
 * An enum whose only constant is SHOW.
 */
package com.briratec.app.android.datastructures;

public enum AgreementLevel {
    SHOW
}
