/*
 * Declares an empty public class in the bean package, with no members.
 */
package com.android.baselibrary.bean;

public class AddAddressBean_$$ExternalSynthetic0 {
}
