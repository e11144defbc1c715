/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lorralix.bluetooth_new.interfaces;

public class OnTimeDialogTimeChangeListener {
}
