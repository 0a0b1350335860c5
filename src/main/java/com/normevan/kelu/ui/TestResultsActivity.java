/*
 * Displays a result screen whose name, score and total score texts come from the string extras
 * names, score_ends and total_scores of the launching intent. The back and continue buttons both
 * just finish the activity, returning to whatever launched it. The home button starts MainActivity
 * with a flag extra of 1.
 */
package com.normevan.kelu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.R;

/**
 * 竞赛伯乐填报分数界面
 */
public class TestResultsActivity extends BaseActivity {
	
	ImageView btn_login_about;// 上一步
	ImageView homepage_btn;// 回首页
	Button end_back;// 继续参加
	String names ;
	String score_ends ;
	String total_scores;
	//用于启动进入此页面的intent
	Intent intent;
	//名字控件
	TextView name;
	//用于显示名字的数字
	TextView name_num;
	//用来 显示得分的部分
	TextView score_end;
	//总分显示部分
	TextView total_score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_test_results);
			//intent 用于获取传递过来的值
			intent = getIntent();
			//用来表示得名称
			name = (TextView)findViewById(R.id.name);
			//用于获取得分的数字
			name_num=(TextView)findViewById(R.id.name_num);
			//获取的分数 分数显示的位置
			score_end=(TextView)findViewById(R.id.score_end);
			//总分的显示 
			total_score=(TextView)findViewById(R.id.total_score);
			//上一步
			btn_login_about = (ImageView) findViewById(R.id.btn_login_about);
			//回首页
			homepage_btn = (ImageView) findViewById(R.id.homepage_btn);
			//继续参加
			end_back=(Button)findViewById(R.id.end_back);
			//根据传递过来的值赋值，没有值时显示空字符串
			name.setText(intent.getStringExtra("names") == null ? "": intent.getStringExtra("names"));
			score_end.setText(intent.getStringExtra("score_ends") == null ? "": intent.getStringExtra("score_ends"));
			total_score.setText(intent.getStringExtra("total_scores") == null ? "": intent.getStringExtra("total_scores"));
			
		} catch (Exception e) {
		}
		//返回按钮动作 
		btn_login_about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//回首页 按钮动作
		homepage_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// 启动Main界面
				Intent intent = new Intent();
				// The flag extra of 1 is the value this screen sends home; the other screens in
				// this package send the same value.
				intent.putExtra("flag", 1);
				intent.setClass(TestResultsActivity.this, MainActivity.class);
				// CLEAR_TOP closes any activities that sit above an existing MainActivity in the
				// task, so returning home does not leave this screen on the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
		//继续参加
		end_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Continue behaves like the back arrow: finishing pops this screen and reveals
					// the previous one.
					finish();
			}
		});
		
	}
	
	
}
