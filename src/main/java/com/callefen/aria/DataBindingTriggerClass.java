/*
 * Declares an empty public class with no fields or methods.
 */
package com.callefen.aria;

public class DataBindingTriggerClass {
}
