/*
 * Base for result pages that differ only in their title. Subclasses supply getTitleId, and
 * initView lists each intent extra as one "key: value" line, sorted by key, with Host values shown
 * by their caption.
 */
package com.renvoro.buy.view;

import android.os.Bundle;
import android.widget.TextView;

import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.bean.Host;
import com.renvoro.R;

import java.util.TreeSet;

/**
 * The plainest page a route of the cloud-storage purchase ends at: its title, each extra it was
 * sent as "name: value" (a device by its name), and back.
 */
public abstract class VSMExtrasActivity extends BaseActivity {

    /**
     * String resource id shown as the page title.
     */
    protected abstract int getTitleId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, because views built during that call take
        // it.
        setTheme(ThemeUtils.getAppTheme());
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.vsm_activity_extras;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.vsm_title)).setText(getTitleId());
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The TreeSet gives alphabetical key order, so lines keep the same order whatever
            // order the Bundle holds them in.
            for (String key : new TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                // Values other than Host are added through their string form, and a null value
                // appends "null".
                text.append(key).append(": ").append(value instanceof Host ? ((Host) value).getStrCaption() : value).append('\n');
            }
        }
        ((TextView) findViewById(R.id.vsm_extras)).setText(text.toString().trim());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void addListener() {
        // Back only closes the page.
        findViewById(R.id.vsm_back).setOnClickListener(v -> finish());
    }
}
