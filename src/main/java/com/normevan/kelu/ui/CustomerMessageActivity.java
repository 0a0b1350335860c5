/*
 * Collects a customer's name, phone, company, post, remarks, business type and gender, and submits
 * them through DataGetter.getUserinfo together with the caller's userid and the device's street
 * address. onCreate wires the views and starts Baidu location updates, whose listener keeps the
 * latest address in weizhi. It also registers radio listeners that copy the selected button's
 * label into type and sex. The commit handler validates the required text, shows a loading dialog
 * and clears the form when the response has succ 1. Each response or error path cancels the
 * dialog, and onDestroy stops the location updates started in onCreate.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.utils.BaiduLocManager;
import com.normevan.kelu.utils.MainJumpUtils;
import com.normevan.sdk.LogX;

public class CustomerMessageActivity extends BaseActivity{

	DataGetter dataGetter;
	TextView name,phone,company,post,remarks;
	/**
	 * Type, sex and weizhi stay null until a radio button is checked or a location arrives, and
	 * they are sent to getUserinfo as they are.
	 */
	String username,tel,unition,position,description,sex,type,userid,weizhi;
	Button commit;
	RadioGroup business_type,gender;
	RadioButton test1,test2,test3,test4,test5;
	ImageView btn_login_about,homepage_btn;
	Dialog dialog;
	Intent intent;
	BaiduLocManager mBaiduLocManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_message);

		// userid comes from the launching intent's "userid" extra and is sent unchanged with every
		// submission.
		intent = getIntent(); 
		userid=intent.getStringExtra("userid");	
		
		dataGetter = DataGetter.getInstance(this);
		// The loading dialog is created once here and is shown and cancelled again on each
		// submission.
		dialog = MainJumpUtils.createLoadingDialog(CustomerMessageActivity.this, "加载中.....");
		
		business_type = (RadioGroup) findViewById(R.id.business_type);
		gender = (RadioGroup) findViewById(R.id.gender);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		company = (TextView) findViewById(R.id.company);
		post = (TextView) findViewById(R.id.post);
		remarks = (TextView) findViewById(R.id.remarks);
		
		commit = (Button) findViewById(R.id.commit);
		btn_login_about = (ImageView) findViewById(R.id.btn_login_about);
		homepage_btn = (ImageView) findViewById(R.id.homepage_btn);

		// The manager is initialised and the listener is set before startBaiduLoc, so the first
		// refresh already reaches mRefreshListener.
		mBaiduLocManager = BaiduLocManager.getInstance();
		mBaiduLocManager.initBaiduLoc(this);
		mBaiduLocManager.setOnLocationRefreshListener(mRefreshListener);	
		mBaiduLocManager.startBaiduLoc();
				
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				username = name.getText().toString();
				tel = phone.getText().toString();
				unition = company.getText().toString();
				position = post.getText().toString();
				description = remarks.getText().toString();
				
					// isFilled checks only name, company and post, so phone and remarks may be
					// empty. If a check fails, a toast is shown and nothing is sent.
					if (isFilled(username, "phone", unition, position)) {
						dialog.show();
						dataGetter.getUserinfo(userid, type, sex, username, tel,
								unition, position, description, weizhi,
								new Response.Listener<ProductRequstBean>() {
									@Override
									public void onResponse(ProductRequstBean response) {
										try {
											// succ equal to 1 marks success. Any other value shows
											// the server's msg instead and leaves the form as
											// entered.
											if (response.succ == 1) {
												dialog.cancel();
												Toast.makeText(BaseApplication.getInstance(),
														"提交成功", Toast.LENGTH_SHORT).show();
												business_type.setClickable(false);
												gender.setClickable(false);
												// Clearing the text fields lets the next entry start
												// blank, but type and sex keep their last values.
												name.setText("");
												phone.setText("");
												company.setText("");
												post.setText("");
												remarks.setText("");
											} else {
												dialog.cancel();
												Toast.makeText(
														getApplicationContext(),
														response.msg,
														Toast.LENGTH_SHORT).show();
											}
										} catch (Exception ex) {

										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										dialog.cancel();
										Toast.makeText(getApplicationContext(), "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
									}
								});
					}
			}
		});
		
		business_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {							
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// The checked id is looked up again and that button's visible text becomes type,
				// so the submitted value is the label shown on screen.
				int radioButtonId = group.getCheckedRadioButtonId();
				//根据ID获取RadioButton的实例
				RadioButton rb = (RadioButton)findViewById(radioButtonId);
				type = rb.getText().toString();
				
			}
		});

		gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				int radioButtonId = group.getCheckedRadioButtonId();
				//根据ID获取RadioButton的实例
				RadioButton rb = (RadioButton)findViewById(radioButtonId);
				sex = rb.getText().toString();
			}
		});
		//返回上页
		btn_login_about.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//返回首页
		homepage_btn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
	    		// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity, which
	    		// receives the flag extra 1.
	    		Intent intent = new Intent();
	    	    intent.putExtra("flag", 1);
	    	    intent.setClass(CustomerMessageActivity.this, MainActivity.class);
	    	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	    startActivity(intent);
			}
		});
		
	}
	
	/**
	 * 非空验证（姓名、单位、职务）
	 * 
	 *            <p>
	 *            return false:有空元素 true:无空元素
	 */

	private boolean isFilled(String username, String tel, String unition,
			String position) {
		// Checks run in the order name, company, post, and only the first empty field is reported.
		// For example, an empty name and an empty post give only the name toast.
		boolean result = false;
		if (MainJumpUtils.isEmpty(username)) {
			Toast.makeText(getApplicationContext(), "客户姓名不能为空！", Toast.LENGTH_SHORT).show();
		} else if (MainJumpUtils.isEmpty(unition)) {
			Toast.makeText(getApplicationContext(), "客户单位不能为空！", Toast.LENGTH_SHORT).show();
		} else if (MainJumpUtils.isEmpty(position)) {
			Toast.makeText(getApplicationContext(), "客户职务不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}
	@Override
	protected void onDestroy() {
		// Pairs with startBaiduLoc in onCreate, so location updates end with this activity.
		mBaiduLocManager.stopBaiduLoc();
		super.onDestroy();
	}

	BaiduLocManager.OnLocationRefreshListener mRefreshListener = new BaiduLocManager.OnLocationRefreshListener()
	{

		@Override
		public void onRefresh(BDLocation loc,boolean isSuccess)
		{
			if(loc != null)
				LogX.e(this,"百度位置刷新type=" + loc.getLocType() + "la=" + loc.getLatitude() + ",lo=" + loc.getLongitude() +" city="+loc.getCity()+" citycode= "+loc.getCityCode()+" addr= "+loc.getAddrStr());
			// The address is stored only on a successful refresh. An empty address is still stored
			// and raises a toast, so a later submit sends it empty.
			if(isSuccess)
			{
				String addrStr=loc.getAddrStr();
				weizhi=addrStr;
				if(TextUtils.isEmpty(addrStr)){
					LogX.e(this,"位置数据获取异常" +" : "+ " : " + addrStr);
					Toast.makeText(CustomerMessageActivity.this, "位置数据获取异常", Toast.LENGTH_SHORT).show();
				}
			}				
		}
	};
}
