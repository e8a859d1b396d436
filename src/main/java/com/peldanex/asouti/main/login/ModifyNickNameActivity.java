/*
 * Screen that only supplies its layout and adds no behaviour of its own.
 */
package com.peldanex.asouti.main.login;

import com.peldanex.asouti.R;

public class ModifyNickNameActivity extends BaseActivity {


    @Override
    public int getContentView() {
        return R.layout.activity_modify_nick_name;
    }
}
