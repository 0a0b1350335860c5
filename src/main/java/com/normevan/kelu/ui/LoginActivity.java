/*
 * Checks that a phone and password were entered, then sends them through DataGetter.getLogin. When
 * succ is 1 it opens AnnouncementMessageActivity with the userid from the response and finishes
 * itself, so Back does not lead back to the login form. Otherwise it shows the server's message,
 * or a connection message on a network error.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.utils.MainJumpUtils;

public class LoginActivity extends BaseActivity {

	Button login;
	TextView name, pwd,back_text;
	LinearLayout back;
	DataGetter dataGetter;
	Dialog dialog;
	String phone;
	String password;

	// 判断是否为空
	private boolean isFilled(String userName, String userPassword) {
		// True only when neither string counts as empty to MainJumpUtils.isEmpty; on false it has
		// already shown its own toast, so callers show nothing more.
		boolean flag = false;
		if(!MainJumpUtils.isEmpty(userName) && !MainJumpUtils.isEmpty(userPassword)){
			flag = true;
		}else{
			Toast.makeText(getApplicationContext(), "用户名和密码不能为空！", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.login_activity);
			login = (Button) findViewById(R.id.login);
			name = (TextView) findViewById(R.id.name);
			pwd = (TextView) findViewById(R.id.pwd);
			back_text = (TextView) findViewById(R.id.back_text);
			back = (LinearLayout) findViewById(R.id.back);
			dataGetter = DataGetter.getInstance(this);
			dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");

			login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Text is read when the button is tapped, not when the screen is created.
					phone = name.getText().toString();
					password = pwd.getText().toString();
					if(isFilled(phone, password)){
						// The dialog is shown only after validation passes, so an empty field
						// never leaves it open.
						dialog.show();
						dataGetter.getLogin(phone, password, new Response.Listener<ProductRequstBean>() {
							@Override
							public void onResponse(ProductRequstBean response) {
								try {
									if(response.succ==1){
										dialog.cancel();
										Intent intent = new Intent();
										// userid comes from the login response and is the only
										// value passed on.
										intent.putExtra("userid", response.userid);
										intent.setClass(LoginActivity.this, AnnouncementMessageActivity.class);
										startActivity(intent);
										// Finishing here removes the login screen from the back
										// stack.
										finish();
									}else{
										dialog.cancel();
										Toast.makeText(getApplicationContext(), response.msg, Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								dialog.cancel();
								Toast.makeText(getApplicationContext(), "无法连接服务器，请重试！", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			});
			//返回上一页
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		} catch (Exception e) {
		}
	}
}
