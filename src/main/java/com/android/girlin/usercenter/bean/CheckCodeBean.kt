/*
 * Declares an empty class with no fields, arguments or methods.
 */
package com.android.girlin.usercenter.bean

class CheckCodeBean
