/*
 * Declares an empty public final class with no fields or methods.
 */
package com.callefen.aria;

public final class AriaApp_ComponentTreeDeps {
}
