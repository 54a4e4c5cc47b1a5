/*
 * Shows the wallet layout and nothing more, with no fields, listeners or data loading.
 */
package com.tormetor.pbtc.ui.activity.personal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tormetor.pbtc.R;

public class WalletActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
    }

}
