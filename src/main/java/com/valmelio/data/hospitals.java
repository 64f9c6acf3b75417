/*
 * Declares an empty public class with no fields or methods.
 */
package com.valmelio.data;

public class hospitals {
}
