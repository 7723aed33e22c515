package com.ellarex.ntpl.Activity;

/**
 * Misspelled alias of {@link User_CreditCheckPro}.
 */
public class User_CreditChcekPro extends User_CreditCheckPro {
}
