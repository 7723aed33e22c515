package com.ellarex.ntpl.Activity;

import android.os.Bundle;

public class GestCreditCheckPage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
