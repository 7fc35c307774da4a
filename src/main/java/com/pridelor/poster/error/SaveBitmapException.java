/*
 * Checked exception type with no fields or constructors of its own.
 */
package com.pridelor.poster.error;

public class SaveBitmapException extends Exception {
}
