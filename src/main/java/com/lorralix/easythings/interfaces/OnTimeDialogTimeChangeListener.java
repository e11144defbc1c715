/*
 * Empty class: it declares no fields and no methods.
 */
package com.lorralix.easythings.interfaces;

public class OnTimeDialogTimeChangeListener {
}
