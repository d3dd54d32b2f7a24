/*
 * An enum whose only constant is DEFAULT.
 */
package com.briratec.app.android.datastructures;

public enum UiType {
    DEFAULT
}
