package com.bravobex.album.img;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bravobex.R;
import com.mobile.common.vo.RecodeFile;
import com.mobile.photoview.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the files in the "RecordFiles" extra, one a page, opened at "index": a capture
 * shows itself, a recording its cover. A tap on a picture closes the page.
 */
@Route(path = "/minemodule/album/img/MMImageDetailsActivity")
public class MMImageDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_image_details_activity);
        @SuppressWarnings("unchecked")
        List<RecodeFile> files = (List<RecodeFile>) getIntent().getSerializableExtra("RecordFiles");
        List<String> pictures = new ArrayList<>();
        for (RecodeFile file : files == null ? new ArrayList<RecodeFile>() : files) {
            pictures.add(TextUtils.isEmpty(file.getStrImage()) ? file.getStrSavePath() : file.getStrImage());
        }
        ViewPager pager = findViewById(R.id.mm_image_pager);
        pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), pictures));
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
