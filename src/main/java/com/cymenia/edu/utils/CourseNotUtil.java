package com.cymenia.edu.utils;

/**
 * Declares no fields or methods.
 */
public class CourseNotUtil {
}
