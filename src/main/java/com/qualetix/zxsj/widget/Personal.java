/*
 * Declares an empty class with no fields or methods.
 */
package com.qualetix.zxsj.widget;

public class Personal {
}
