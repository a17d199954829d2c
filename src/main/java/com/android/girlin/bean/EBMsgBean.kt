/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package com.android.girlin.bean

class EBMsgBean
