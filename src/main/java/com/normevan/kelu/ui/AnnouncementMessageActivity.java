/*
 * Lists announcements page by page with a load-more footer. onCreate binds the views, checks the
 * news tab and requests page 1 through DataGetter.getHong. Each successful page is appended to one
 * shared list behind a single adapter, and index records the last page that arrived. Tapping an
 * item opens MessageDetailsActivity with its aid and pubdate. The other two radio tabs open the
 * customer-message and examination screens with the same userid.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.ui.adapter.AnnouncementMessageAdapter;
import com.normevan.kelu.utils.MainJumpUtils;

import java.util.ArrayList;

public class AnnouncementMessageActivity extends BaseActivity {
	Handler handler;
	Intent intent;
	DataGetter dataGetter;
	TabHost tabHost;
	/**
	 * Starts at 1 because onCreate requests page 1, and it changes only on success: if page 2
	 * fails, index stays 1 and the next footer tap asks for 2 again.
	 */
	int index = 1;
	ListView list;
	private Button loadMoreButton;
	private View loadMoreView;
	ImageView btn_login_about;
	ImageView homepage_btn;
	AnnouncementMessageAdapter adapter;
	ArrayList<ProductBean> bean;
	RadioButton radio_news, radio_topic,radio_pic;
	RadioGroup radioGroup;
	Dialog dialog;
	String userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_announcement_message);
			// The footer is added to the list here, well before the adapter is set on the first
			// response, an order older ListView versions require.
			loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
			loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
			dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");
			handler = new Handler();
			bean = new ArrayList<ProductBean>();
			intent = this.getIntent();
			// userid is only forwarded to the other two tabs; the list request does not send it.
			userid = intent.getStringExtra("userid");
			tabHost = (TabHost) findViewById(R.id.tabhost);
			dataGetter = DataGetter.getInstance(this);
			radio_news = (RadioButton) findViewById(R.id.radio_news);
			radio_topic = (RadioButton) findViewById(R.id.radio_topic);
			radio_pic = (RadioButton) findViewById(R.id.radio_pic);
			radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
			list = (ListView) findViewById(R.id.list);
			loadMoreView.invalidate();
			list.addFooterView(loadMoreView);
			btn_login_about = (ImageView) findViewById(R.id.btn_login_about);
			homepage_btn = (ImageView) findViewById(R.id.homepage_btn);
			// The news tab is checked before the listener is attached, so this first selection
			// launches nothing.
			radio_news.setChecked(true);
			radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		} catch (Exception e) {
		}
		getData(index);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View cview,
					int position, long arg3) {
				// This local bean hides the field and holds the tapped item; its aid is sent as
				// catid.
				ProductBean bean = (ProductBean) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("catid", bean.getAid());
				intent.putExtra("time", bean.getPubdate());
				intent.setClass(AnnouncementMessageActivity.this,
						MessageDetailsActivity.class);
				startActivity(intent);

			}
		});
		btn_login_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		homepage_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("flag", 1);
				intent.setClass(AnnouncementMessageActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		// Footer button loads the next page
		loadMoreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap asks for the page after the last one that arrived.
				getData(index + 1);
			}
		});
	}

	private void loadData() {
	}

	private void getData(int i) {
		// Every call shows the dialog, and each branch below cancels it.
		dialog.show();
		// The page number is sent as a string, so page 3 becomes "3".
		dataGetter.getHong(i + "", new Response.Listener<ProductRequstBean>() {

			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if (response.succ == 1) {
						dialog.cancel();
						
						// Items build up in bean across pages, and one adapter over the whole list
						// is set on the first page.
						index = i;
						// A null data list makes addAll throw; the empty catch absorbs it, with
						// the dialog already closed and index already set to i.
						bean.addAll(response.getData());
						if (adapter == null) {
							adapter = new AnnouncementMessageAdapter(AnnouncementMessageActivity.this,
									bean);
							list.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					} else {
						// A refused page leaves index and the list unchanged, so the next footer
						// tap asks for the same page.
						Toast.makeText(AnnouncementMessageActivity.this,
								response.msg, Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				} catch (Exception e) {

				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A connection failure also leaves index unchanged.
				Toast.makeText(AnnouncementMessageActivity.this, "无法连接服务器，请重试！",
						Toast.LENGTH_SHORT).show();
				dialog.cancel();

			}
		});
	}

	/**
	 * Only the topic and pic ids launch screens; the news id has no case and does nothing.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radio_topic:
				Intent intent = new Intent();
				intent.putExtra("userid", userid);
				intent.setClass(getApplicationContext(),
						CustomerMessageActivity.class);
				startActivity(intent);
				break;
			case R.id.radio_pic:
				Intent intent1 = new Intent();
				intent1.putExtra("userid", userid);
				intent1.setClass(getApplicationContext(),
						ExaminationSysActivity.class);
				startActivity(intent1);
				break;
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecking news on return resets the tabs; the listener receives the news id, which has
		// no case, so nothing is launched.
		radio_news.setChecked(true);
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
	}

}
