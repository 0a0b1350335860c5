/*
 * Shows a service center screen whose content area holds one of three fragments, chosen by a radio
 * group and starting with ServiceCenterOne. Each radio change builds new fragment instances and
 * replaces the service_context container in one committed transaction. It also switches the
 * TabHost to the matching tag and gives the chosen button the service_tab4 background, while the
 * other two get service_tab2. The home and back buttons go to MainActivity or finish this screen,
 * and main-button clicks from FragMain go to MainJumpUtils.
 */
package com.normevan.kelu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.R;
import com.normevan.kelu.ui.fragment.FragMain;
import com.normevan.kelu.ui.fragment.ServiceCenterOne;
import com.normevan.kelu.ui.fragment.ServiceCenterThree;
import com.normevan.kelu.ui.fragment.ServiceCenterTwo;
import com.normevan.kelu.utils.MainJumpUtils;

import java.util.List;

public class ServiceCenterActivity extends BaseActivity implements
		FragMain.ImainScaleJump {
	RelativeLayout bottom_layout;
	TabHost tabHost;
	RadioGroup radioGroup;
	ServiceCenterOne one;
	ImageView img,homepage_btn,btn_login_about;
	/**
	 * Replaced with a new transaction on every handled tab change; each of those is committed
	 * exactly once.
	 */
	public FragmentTransaction t;
    RadioButton radio_news,radio_topic,radio_pic;
	List listView;
	/**
	 * Set to the selected tab's index times img's width: 0 for news, one width for topic, two
	 * widths for picture.
	 */
	int startLeft;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        try{
            this.setContentView(R.layout.service_centre);

            // mFragManager comes from BaseActivity; the first fragment is placed before any radio
            // button is checked.
            t = mFragManager.beginTransaction();
            one = new ServiceCenterOne();
            t.replace(R.id.service_context, one);
            t.commit();
            tabHost = (TabHost) findViewById(R.id.tabhost);
            radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
            homepage_btn = (ImageView) findViewById(R.id.homepage_btn);
            btn_login_about = (ImageView) findViewById(R.id.btn_login_about);
            radio_news = (RadioButton) findViewById(R.id.radio_news);
            radio_topic = (RadioButton) findViewById(R.id.radio_topic);
            radio_pic = (RadioButton) findViewById(R.id.radio_pic);

            radioGroup.setOnCheckedChangeListener(checkedChangeListener);


            // Supplies the width that the tab change listener multiplies into startLeft.
            img = new ImageView(ServiceCenterActivity.this);
        }catch(Exception e){

        }

		// 返回主页
		homepage_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("flag", 1);
				intent.setClass(ServiceCenterActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		// 返回
		btn_login_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	/**
	 * Runs only when the checked button changes, so tapping the tab that is already selected does
	 * nothing. An unrecognized id begins a transaction but never commits it.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			one = new ServiceCenterOne();
			ServiceCenterTwo two = new ServiceCenterTwo();
			ServiceCenterThree three = new ServiceCenterThree();

			t = mFragManager.beginTransaction();
			switch (checkedId) {
			case R.id.radio_news:
				tabHost.setCurrentTabByTag("news");
				startLeft = 0;
				t.replace(R.id.service_context, one);
                radio_news.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_tab4));
                radio_topic.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_tab2));
                radio_pic.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_tab2));

				t.commit();
				break;
			case R.id.radio_topic:
				tabHost.setCurrentTabByTag("topic");
				startLeft = img.getWidth();
				t.replace(R.id.service_context, two);
                radio_news.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_tab2));
                radio_topic.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_tab4));
                radio_pic.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_tab2));

				t.commit();
				break;
			case R.id.radio_pic:
				tabHost.setCurrentTabByTag("picture");
				startLeft = img.getWidth() * 2;
				t.replace(R.id.service_context, three);
                radio_news.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_tab2));
                radio_topic.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_tab2));
                radio_pic.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_tab4));
				t.commit();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		// Adds nothing beyond the base class behavior.
		super.onResume();
	}

	@Override
	public void mainButtonClick(int flag) {
		MainJumpUtils.getInstance(ServiceCenterActivity.this).execJump(flag);

	}

	@Override
	public void fiveButtonTouch(int flag) {

	}
}
