package com.callevex.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callevex.util.Utils;

/**
 * 协议页面: type 0 用户协议, 1 隐私政策
 */
public class Agreement extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(30, 20, 30, 20);

        TextView back = new TextView(this);
        back.setText("< 返回");
        back.setTextSize(16);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);

        TextView title = new TextView(this);
        title.setText(type == 0 ? "用户协议" : "隐私政策");
        title.setTextSize(18);
        root.addView(title);

        TextView text = new TextView(this);
        text.setText(getString(Utils.getStringId(this, type == 0 ? "user_agreement" : "privacy_policy")));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        root.addView(scrollView);
        setContentView(root);
    }
}
