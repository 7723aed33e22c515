package com.ellarex.ntpl.Activity;

import android.os.Bundle;

public class AppLockActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
