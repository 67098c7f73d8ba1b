/*
 * Declares an empty class with no fields or methods.
 */
package itsm.tata.com.itsm.utils;

public class ErrorHelper {
}
