/*
 * Shows one bundled text resource on a screen with a title and a back button. present packs a
 * title and a resource key into an Intent, and onCreate reads them back. initView binds the title
 * and back button, then initRaw picks the raw resource by key and loads it through getString into
 * the content view. Any key other than the three matched ones falls through to the English
 * protocol text.
 */
package com.eltavik.changehaircut.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ReadTxtActivity extends AppCompatActivity{

    /**
     * Extra keys shared by present, which writes them, and onCreate, which reads them, so both
     * sides must use these same constants.
     */
    private static final String NAMESTR = "NAMESTR";
    private static final String TXTSTR = "TXTSTR";
    private TextView contentText;
    private TextView tt_name;
    private LinearLayout nav_back;
    private String nameStr;
    private String txtStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_txt);

        // If the extras are absent, nameStr and txtStr stay null, and initRaw then takes its final
        // branch.
        if (getIntent()!= null){
            nameStr = getIntent().getStringExtra(NAMESTR);
            txtStr = getIntent().getStringExtra(TXTSTR);
        }
        // initView must run before initRaw, because initRaw writes into contentText.
        initView();
        initRaw();

    }

    public static void present(@Nullable Context context, @Nullable
            String title, @Nullable String txtStr) {
        Intent intent = new Intent(context, ReadTxtActivity.class);
        intent.putExtra(NAMESTR, title);
        intent.putExtra(TXTSTR, txtStr);
        context.startActivity(intent);
    }

    public void initView() {
        contentText = findViewById(R.id.tv_tv1);
        tt_name = findViewById(R.id.tt_name);
        tt_name.setText(nameStr);
        nav_back = findViewById(R.id.nav_back);
        nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this activity returns to whatever screen started it.
                finish();
            }
        });
    }

    public void initRaw() {
        String text;
        // Calling equals on the literal keeps a null txtStr from throwing, so null, an unknown
        // key, or "protocol_en" all load protocol_en.
        if ("policy_cn".equals(txtStr)){
            InputStream stream = this.getResources().openRawResource(R.raw.policy_cn);
            text = getString(stream);
            contentText.setText(text);
        }else if ("policy_en".equals(txtStr)){
            InputStream stream = this.getResources().openRawResource(R.raw.policy_en);
            text = getString(stream);
            contentText.setText(text);
        }else if ("protocol_cn".equals(txtStr)){
            InputStream stream = this.getResources().openRawResource(R.raw.protocol_cn);
            text = getString(stream);
            contentText.setText(text);
        }else {
            InputStream stream = this.getResources().openRawResource(R.raw.protocol_en);
            text = getString(stream);
            contentText.setText(text);
        }
    }

    /**
     * Reads the whole stream as UTF-8 text, line by line, and returns it as one string.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        // On a read error, the trace is printed and the text read so far is returned. The reader
        // and the stream are closed either way.
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips each terminator and a single "\n" is re-added, so "a\r\nb"
                // becomes "a\nb\n", which always ends with a newline unless the input was empty.
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
