/*
 * Declares an empty public class with no fields or methods.
 */
package com.cymenia.edu.bean.data;

public class LinePointConverter {
}
