/*
 * Shows one news article. The catid extra from the launching intent, defaulting to 100, is sent
 * through DataGetter, and a successful response fills the title, the indented content and four
 * NetworkImageViews from the returned bean list. A loading dialog covers the request, and either
 * outcome cancels it. The home button returns to MainActivity with flag 1 and clears the
 * activities above it, and the close button finishes this screen.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.net.image.DefaultImageLoader;
import com.normevan.kelu.utils.MainJumpUtils;

import java.util.ArrayList;

public class NewsdetailActivity extends BaseActivity {
	Dialog dialog;
	ImageView btn_login_about,homepage_btn;
	Intent intent;
	DefaultImageLoader loader;
	DataGetter dataGetter;
    TextView detil_title_text,detil_text,detil_context_text;
    ArrayList<ProductBean> bean;
    NetworkImageView detil_image,detil_image1,detil_image2,detil_image3;
    int catid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_newsdetail);
            intent = getIntent();
            dataGetter = DataGetter.getInstance(this);
            loader = DefaultImageLoader.getInstance(BaseApplication
                    .getInstance());
            dialog = MainJumpUtils.createLoadingDialog(NewsdetailActivity.this,
                    "加载中.....");
            // 100 is used when the launching intent carries no catid; NewsCenterActivity supplies
            // the value from the tapped item's aid.
            catid = intent.getIntExtra("catid",100);

            detil_title_text = (TextView) findViewById(R.id.detil_title_text);
            detil_context_text = (TextView) findViewById(R.id.detil_context_text);

            detil_image = (NetworkImageView) findViewById(R.id.detil_image);
            detil_image1 = (NetworkImageView) findViewById(R.id.detil_image1);
            detil_image2 = (NetworkImageView) findViewById(R.id.detil_image2);
            detil_image3 = (NetworkImageView) findViewById(R.id.detil_image3);

            homepage_btn = (ImageView) findViewById(R.id.homepage_btn);
            btn_login_about = (ImageView) findViewById(R.id.btn_login_about);
        }catch(Exception e){

        }
        try{
        // Showing the dialog has its own guard so a failure here does not stop the request below
        // from being sent.
        dialog.show();}catch(Exception e){

        }
        // catid is sent as a decimal string; for example, 42 becomes "42".
        dataGetter.getNewsdetail(catid+"",new Response.Listener<ProductRequstBean>() {
            @Override
            public void onResponse(ProductRequstBean response) {
                try{
                    if(response.succ == 1){
                        dialog.cancel();
                        // Element 0 supplies the title and content; elements 1 to 4 supply the
                        // image upload paths.
                        bean = response.getData();

                        detil_title_text.setText(bean.get(0).getTitle());
                        // Eight leading spaces indent the first line of the article content.
                        detil_context_text.setText("        "+bean.get(0).getContent());

                        detil_image.setDefaultImageResId(R.drawable.delt_img);
                        detil_image.setErrorImageResId(R.drawable.delt_img);
                        // Each image lookup has its own try. A list shorter than the index leaves
                        // that view on its default image without skipping the others. Indexes 3,
                        // 4, 2 and 1 map to detil_image, detil_image2, detil_image1 and
                        // detil_image3 in that order.
                        try{
                        detil_image.setImageUrl(bean.get(3) == null ? "" : bean.get(3).getUploadpath(),loader);}catch(Exception e){

                        }

                        detil_image2.setDefaultImageResId(R.drawable.delt_img);
                        detil_image2.setErrorImageResId(R.drawable.delt_img);
                        try{
                        detil_image2.setImageUrl(bean.get(4) == null ? "" : bean.get(4).getUploadpath(),loader);}catch(Exception e){

                        }


                        detil_image1.setDefaultImageResId(R.drawable.delt_img);
                        detil_image1.setErrorImageResId(R.drawable.delt_img);
                        try{
                        detil_image1.setImageUrl(bean.get(2) == null ? "" : bean.get(2).getUploadpath(), loader);}catch(Exception e){

                        }


                        detil_image3.setDefaultImageResId(R.drawable.delt_img);
                        detil_image3.setErrorImageResId(R.drawable.delt_img);
                        // This lookup has no inner try. A list with fewer than two elements throws
                        // into the outer catch, after the text and the other images have already
                        // been set.
                        detil_image3.setImageUrl(bean.get(1) == null ? "" : bean.get(1).getUploadpath(), loader);


                    }else{
                        dialog.cancel();
                        Toast.makeText(getApplicationContext(),
                                response.msg, Toast.LENGTH_SHORT)
                                .show();
                    }
                }catch (Exception e){

                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                Toast.makeText(getApplicationContext(),
                        "无法连接服务器，请重试！",
                        Toast.LENGTH_SHORT).show();
            }
        });

		
		
		// 主页
		homepage_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("flag", 1);
				intent.setClass(NewsdetailActivity.this, MainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in
				// the task, so the user lands back on it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		// 关闭当前
		btn_login_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes only this screen, returning to whatever launched it.
				finish();
			}
		});
	}

}
