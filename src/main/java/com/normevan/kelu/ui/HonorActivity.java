/*
 * Shows a paged list of ProductBean entries fetched with DataGetter.getHonor, passing an empty
 * first argument and the page number. A footer button asks for the page after the last one that
 * loaded. Tapping a row opens HonorDetail with the item's aid as "catid" and its pubdate as
 * "time". The field index is changed only when a page loads, so the page in view and the next
 * request stay in step. The success, failure and error branches each cancel the loading dialog
 * shown by getData.
 */
package com.normevan.kelu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.normevan.kelu.BaseActivity;
import com.normevan.kelu.BaseApplication;
import com.normevan.kelu.R;
import com.normevan.kelu.dataget.DataGetter;
import com.normevan.kelu.model.ProductBean;
import com.normevan.kelu.model.ProductRequstBean;
import com.normevan.kelu.net.image.DefaultImageLoader;
import com.normevan.kelu.ui.adapter.HonorAdapter;
import com.normevan.kelu.utils.MainJumpUtils;

import java.util.ArrayList;

public class HonorActivity extends BaseActivity {

	ListView honor_list;
	DataGetter dataGetter;
	ArrayList<ProductBean> bean;
	HonorAdapter adapter;
	DefaultImageLoader loader;
	/**
	 * Last page loaded, starting at 1, which is the first page requested in onCreate.
	 */
	int index = 1;
	Dialog dialog;
	TextView h_text;
	private Button loadMoreButton;
	private View loadMoreView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_honor);
			dataGetter = DataGetter.getInstance(this);
			bean = new ArrayList<>();
			loader = DefaultImageLoader
					.getInstance(BaseApplication.getInstance());
			honor_list = (ListView) findViewById(R.id.honor_list);
			// The footer is added to the list here, before getData's callback sets any adapter; on
			// older Android versions addFooterView must come before setAdapter.
			loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);    
			loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton); 
			loadMoreView.invalidate();  
			honor_list.addFooterView(loadMoreView);      
			dialog = MainJumpUtils.createLoadingDialog(this, "加载中.....");

		} catch (Exception e) {
		}
		//加载首页
		getData(index);
		honor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ProductBean product = (ProductBean) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("catid",product.getAid());
				intent.putExtra("time", product.getPubdate());
				intent.setClass(HonorActivity.this, HonorDetail.class);
				startActivity(intent);
			}
		});
		//下一页
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Asks for the next page without moving index. After page 2 loads, index is 2 and
				// a tap asks for page 3; if page 3 fails, index stays 2 and the next tap asks for
				// page 3 again.
				getData(index + 1);
			}
		});
	}
	/**
	 * The parameter hides the index field and is turned into a string with index+"".
	 */
	private void getData(int index){
		dialog.show();
		// An empty first argument asks for the list; HonorDetail calls the same method with a
		// catid and an empty page instead.
		dataGetter.getHonor("",index+"",new Response.Listener<ProductRequstBean>() {

			@Override
			public void onResponse(ProductRequstBean response) {
				try {
					if(response.succ==1){
						dialog.cancel();
						// Pages accumulate in bean, so after page 3 the list holds pages 1 to 3. One
						// adapter over the whole list is set on the first page.
						HonorActivity.this.index = index;
						bean.addAll(response.getData());					
						if (adapter == null) {
							adapter = new HonorAdapter(HonorActivity.this, bean);
							honor_list.setAdapter(adapter);
						}
						// The adapter holds the same bean list, so rows appended by addAll appear
						// once it is notified.
						adapter.notifyDataSetChanged();
					}else{
						// A succ other than 1 shows the server's msg text, and nothing is
						// appended.
						Toast.makeText(getApplicationContext(), response.msg, Toast.LENGTH_SHORT).show();
						dialog.cancel();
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
